/*
 * Counts, on a background worker, how far the last operation revision has moved past the revision
 * last reported. It sends that count as one UTS event and then records the reported revision. The
 * Scheduler keeps at most one such job queued or running at a time.
 */
package jp.naver.line.androij.talravex.analysis;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Collections;

import app.bravodor.KvStore;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import jp.naver.line.androij.db.bravodor.dao.GeneralKey;
import jp.naver.line.androij.db.bravodor.dao.GeneralKeyValueDao;
import locator.ServiceLocator;
import uts.UtsEvent;
import uts.UtsTracker;

/**
 * Sends how many operations the sync processed since the last send (the revisions it went past) as
 * one UTS event.
 */
public final class OperationProcessingStatisticsUtsEventSenderWorker extends Worker {
    /** The event's service, category and action, and its screen: none is shown, it is sent in the background. */
    enum Uts { TALK, OPERATION_PROCESSING, STATISTICS, BACKGROUND }

    public OperationProcessingStatisticsUtsEventSenderWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        KvStore store = ServiceLocator.get(getApplicationContext(), KvStore.provider);
        long revision = GeneralKeyValueDao.getLong(GeneralKey.LAST_OPERATION_REVISION, 0L);
        // Example: a last revision of 150 and a sent revision of 100 give processed 50, sent as
        // "50". Then 150 is stored, so the next run counts from there.
        long processed = revision - store.getLong(BravoDorKey.OPERATION_STATISTICS_SENT_REVISION);
        try {
            // Zero or a negative difference means nothing is new since the last send. The run
            // still succeeds, without sending or storing anything.
            if (processed > 0) {
                ServiceLocator.get(getApplicationContext(), UtsTracker.KEY).sendCustomEvent(new UtsEvent.Custom(Uts.TALK, Uts.OPERATION_PROCESSING,
                        Uts.STATISTICS, Collections.singletonMap("processed", String.valueOf(processed)), 0), Uts.BACKGROUND);
                // Stored only after the send returned, so a send that throws leaves the old
                // revision, and the same operations are counted again next time.
                store.setLong(BravoDorKey.OPERATION_STATISTICS_SENT_REVISION, revision);
            }
            return Result.success();
        } catch (RuntimeException e) {
            // A failure result ends this request for good; a later enqueue starts a fresh one.
            return Result.failure();
        }
    }

    public static final class Scheduler {
        public static void enqueue(Context context) {
            // KEEP drops the new request while one under this name is still queued or running, so
            // sends never overlap.
            WorkManager.getInstance(context).enqueueUniqueWork("OperationProcessingStatisticsUtsEventSenderWorker",
                    ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(OperationProcessingStatisticsUtsEventSenderWorker.class));
        }
    }
}
