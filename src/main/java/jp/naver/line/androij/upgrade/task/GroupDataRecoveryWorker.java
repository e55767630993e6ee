/*
 * Resets the group sync's last-sync time to zero and then runs the sync scheduler. WorkManager
 * retries the job when the run reports false or throws.
 */
package jp.naver.line.androij.upgrade.task;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import groupsync.GroupSyncPrefs;
import groupsynckeys.GroupSyncKeys;
import locator.ServiceLocator;
import syncscheduler.SyncScheduler;

/** Recovers group data: the group sync is made due and run now; a failed sync is retried later. */
public final class GroupDataRecoveryWorker extends Worker {
    public GroupDataRecoveryWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        try {
            // Done before run() so that the run already sees the reset time.
            ServiceLocator.get(getApplicationContext(), GroupSyncPrefs.INSTANCE).store.setLong(GroupSyncKeys.PREF_KEY_LAST_GROUP_SYNC_TIME, 0L);
            return SyncScheduler.get(getApplicationContext()).run() ? Result.success() : Result.retry();
        } catch (RuntimeException e) {
            return Result.retry();
        }
    }
}
