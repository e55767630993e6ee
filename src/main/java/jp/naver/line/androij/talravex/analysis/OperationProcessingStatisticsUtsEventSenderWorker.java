package jp.naver.line.androij.talravex.analysis;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.Map;

import app.bravodor.KvStore;
import failure.ServiceFailure;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import locator.ServiceLocator;
import locator.ServiceProvider;

/** Sends the count of operations processed since the last send as one UTS event, then resets it. */
public final class OperationProcessingStatisticsUtsEventSenderWorker extends Worker {
    /** The analytics tracker; none can be reached from here, so one is bound under this key or none is. */
    public static final ServiceProvider<Tracker> TRACKER = new ServiceProvider<Tracker>() {
        @Override
        public Object resolve(Context context) throws ServiceFailure.Resolution.ServiceUnavailableException {
            throw new ServiceFailure.Resolution.ServiceUnavailableException("no analytics tracker is bound", null);
        }
    };

    public OperationProcessingStatisticsUtsEventSenderWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        KvStore store = ServiceLocator.get(getApplicationContext(), KvStore.provider);
        long processed = store.getLong(BravoDorKey.OPERATION_PROCESSED_COUNT);
        try {
            if (processed > 0) {
                ServiceLocator.get(getApplicationContext(), TRACKER).send("operation_processing",
                        Collections.singletonMap("processed", String.valueOf(processed)));
                store.setLong(BravoDorKey.OPERATION_PROCESSED_COUNT, 0L);
            }
            return Result.success();
        } catch (RuntimeException e) {
            return Result.failure();
        }
    }

    public interface Tracker {
        void send(String event, Map<String, String> parameters);
    }

    public static final class Scheduler {
        public static void enqueue(Context context) {
            WorkManager.getInstance(context).enqueueUniqueWork("OperationProcessingStatisticsUtsEventSenderWorker",
                    ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(OperationProcessingStatisticsUtsEventSenderWorker.class));
        }
    }
}
