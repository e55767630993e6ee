/*
 * Upgrade task that, during cleanup, schedules a one-time GroupDataRecoveryWorker job through
 * WorkManager. It does so only when the version given to the constructor is not below
 * GROUP_DATA_RECOVERY_MIN_VERSION. upgradeApp and postUpgradeApp do nothing. The job needs a
 * connected network and is enqueued as unique work under a fixed name, so repeated cleanups do not
 * stack pending jobs.
 */
package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.NetworkRequestCompat;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jp.naver.line.androij.upgrade.task.GroupDataRecoveryWorker;

import kotlin.collections.CollectionsKt;

import upgrade.UpgradeTask;

import version.AppVersion;

import workutil.ConstraintsFactory;
import workutil.WorkRequestBuilders;

public final class GroupDataRecoveryUpgradeTask implements UpgradeTask {
    public static final AppVersion GROUP_DATA_RECOVERY_MIN_VERSION = new AppVersion(10, 19, 0);
    /**
     * The version checked against GROUP_DATA_RECOVERY_MIN_VERSION in cleanUpApp.
     */
    public final AppVersion minVersion;

    public GroupDataRecoveryUpgradeTask(AppVersion appVersion) {
        this.minVersion = appVersion;
    }

    @Override
    public void upgradeApp(Context appCtx, SQLiteDatabase db) {
    }

    @Override
    public void postUpgradeApp(Context appCtx) {
    }

    @Override
    public void cleanUpApp(Context appCtx) {
        // Schedules a one-time recovery job that needs a network connection.
        if (this.minVersion.compareTo(GROUP_DATA_RECOVERY_MIN_VERSION) >= 0) {
            WorkManager workManager = WorkManagerImpl.getInstance(appCtx);
            Class<GroupDataRecoveryWorker> cls = GroupDataRecoveryWorker.class;
            LinkedHashSet contentUriTriggers = new LinkedHashSet<>();
            NetworkType networkType = NetworkType.CONNECTED;
            NetworkRequestCompat networkRequest = ConstraintsFactory.networkRequest(networkType, null);
            // The trigger set stays empty, so the job's constraints do not depend on any content
            // URI changes.
            Set triggers = CollectionsKt.toSet(contentUriTriggers);
            // After a failed run, the job is retried with a linearly growing delay, with
            // WorkRequest.MAX_BACKOFF_MILLIS given in milliseconds as the backoff value.
            OneTimeWorkRequest request = WorkRequestBuilders.oneTime(cls,
                    new Constraints(networkRequest, networkType, false, false, false, false, -1L, -1L, triggers))
                    .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MAX_BACKOFF_MILLIS, TimeUnit.MILLISECONDS).build();
            // With KEEP, an unfinished job already queued under this name is left untouched and
            // the new request is dropped.
            workManager.enqueueUniqueWork("GroupDataRecoveryWorker", ExistingWorkPolicy.KEEP, request);
        }
    }
}
