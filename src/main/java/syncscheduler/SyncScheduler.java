/*
 * Lets the group sync run at most once a day by keeping the time of its last success in the group
 * sync store. The sync itself is TaskScheduler's sync().
 */
package syncscheduler;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import app.bravodor.KvStore;
import groupsync.GroupSyncPrefs;
import groupsynckeys.GroupSyncKeys;
import locator.ServiceLocator;
import scheduler.TaskScheduler;

/** Runs the group sync, through the app's sync, once a day at most. */
public final class SyncScheduler {
    /**
     * 86,400,000 ms.
     */
    static final long GROUP_SYNC_INTERVAL = TimeUnit.DAYS.toMillis(1);
    private final Context context;

    private SyncScheduler(Context context) {
        this.context = context;
    }

    public static SyncScheduler get(Context context) {
        // The application context is kept, so a scheduler made from an activity does not hold on
        // to it.
        return new SyncScheduler(context.getApplicationContext());
    }

    /**
     * Syncs when the last group sync is a day old or more; a last time of zero makes it due. The
     * time is stamped only when the sync went through; false tells that it did not.
     */
    public boolean run() {
        KvStore store = ServiceLocator.get(context, GroupSyncPrefs.INSTANCE).store;
        long now = System.currentTimeMillis();
        // Example: stamped at T, called at T plus 23 hours gives nothing to do and true; at T plus
        // 24 hours it syncs.
        if (now - store.getLong(GroupSyncKeys.PREF_KEY_LAST_GROUP_SYNC_TIME) >= GROUP_SYNC_INTERVAL) {
            if (!ServiceLocator.get(context, TaskScheduler.KEY).sync()) {
                return false;
            }
            store.setLong(GroupSyncKeys.PREF_KEY_LAST_GROUP_SYNC_TIME, now);
        }
        return true;
    }
}
