/*
 * Upgrade step that does nothing during the upgrade itself. Its post-upgrade hook blocks on one
 * suspend method, which reuses its own continuation object on re-entry and asks AppUpgrader.once
 * to run a sync of the home notification key when logged in.
 */
package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import locator.ServiceLocator;
import settings.SettingsStore;
import upgrade.UpgradeTask;

/** 26.2.0: the home notification settings are synced when logged in. */
public final class UpgradeV26_2_0Task implements UpgradeTask {
    public static final String HOME_NOTIFICATION = "home_notification";

    /**
     * Left empty: the sync has to wait for postUpgradeApp, which is where the logged-in check is
     * made.
     */
    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
    }

    @Override
    public void postUpgradeApp(Context context) {
        AppUpgrader.runBlocking(c -> syncHomeNotificationSettingsIfLoggedIn(context, c));
    }

    public Object syncHomeNotificationSettingsIfLoggedIn(Context context, Continuation<? super Unit> continuation) {
        SyncHomeNotificationSettingsContinuation c;
        // The top bit of the label marks a re-entry into an existing state object of this type. It
        // is cleared before the label is read; other continuations are wrapped anew.
        if (continuation instanceof SyncHomeNotificationSettingsContinuation
                && (((SyncHomeNotificationSettingsContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (SyncHomeNotificationSettingsContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new SyncHomeNotificationSettingsContinuation(this, (ContinuationImpl) continuation);
        }
        SyncHomeNotificationSettingsContinuation state = c;
        // Logged out, the block returns Unit without touching the settings store. Logged in, sync
        // receives the key name and this state object as its continuation.
        return AppUpgrader.once(c.label, c.result, label -> state.label = label,
                () -> AppUpgrader.loggedIn() ? ServiceLocator.get(context, SettingsStore.KEY).sync(HOME_NOTIFICATION, state) : Unit.INSTANCE);
    }
}
