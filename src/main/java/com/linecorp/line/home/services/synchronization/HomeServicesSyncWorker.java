/*
 * WorkManager worker that asks the talk service for the home service ids, joins them with commas
 * and stores the result under one key-value key. Scheduler queues the worker as unique work under
 * one fixed name and tags the request with the sync mode.
 */
package com.linecorp.line.home.services.synchronization;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.apache.thrift.TException;

import app.bravodor.KvStore;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import locator.ServiceLocator;
import talkservice.TalkServiceProvider;

/** Takes the home tab's service ids from the talk service into the key-value store. */
public final class HomeServicesSyncWorker extends Worker {
    public HomeServicesSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        try {
            // The ids are joined in the order returned: ids x and y are stored as "x,y".
            String services = String.join(",", TalkServiceProvider.getClient().getHomeServices());
            ServiceLocator.get(getApplicationContext(), KvStore.provider).setString(BravoDorKey.HOME_SERVICES, services);
            return Result.success();
        } catch (TException e) {
            // A talk-service failure ends the work as failed without a retry and leaves the stored
            // value as it was. Other exceptions are not caught here.
            return Result.failure();
        }
    }

    public static final class Scheduler {
        /** Queues one sync; unless replace, one already queued stays and this one is dropped. */
        public static void enqueue(Context context, SyncMode mode, boolean replace) {
            // The fixed unique name ties every request together whatever its mode. With REPLACE,
            // the pending or running sync is cancelled in favour of this one.
            WorkManager.getInstance(context).enqueueUniqueWork("HomeServicesSyncWorker",
                    replace ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP,
                    new OneTimeWorkRequest.Builder(HomeServicesSyncWorker.class).addTag(mode.name()).build());
        }
    }
}
