/*
 * Handles the work that a force-sync operation schedules by asking the app's SyncService for a
 * full sync.
 */
package jp.naver.line.androij.bo.task;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import locator.ServiceLocator;
import sync.SyncService;
import syncscope.SyncScope;

/** Runs the sync that a NOTIFIED_FORCE_SYNC operation asked for (input: revision, category, actionType). */
public final class ForceSyncTaskWorker extends Worker {
    public ForceSyncTaskWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public Result doWork() {
        // The app's one sync covers every category.
        ServiceLocator.get(getApplicationContext(), SyncService.KEY).requestSync(SyncScope.SYNC_ALL);
        // Returns success once requestSync returns, so WorkManager does not retry the work; the
        // input data is never read.
        return Result.success();
    }
}
