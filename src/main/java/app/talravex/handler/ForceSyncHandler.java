package app.talravex.handler;

import android.content.Context;

import processor.OperationProcessor;
import processor.ProcessingContext;
import protocol.OpType;
import protocol.Operation;
import protocol.SyncActionType;
import protocol.SyncCategory;

import jp.naver.line.androij.bo.task.ForceSyncTaskWorker;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

public final class ForceSyncHandler extends OperationProcessor {
    public final Context context;

    public ForceSyncHandler(Context context) {
        super(OpType.NOTIFIED_FORCE_SYNC);
        this.context = context;
    }
    @Override
    public Object process(ProcessingContext table, Operation operation,
                    Continuation<? super OperationProcessor.Result> continuation) {
        String categoryText = operation.param1;
        Number categoryValue;
        SyncCategory category;
        // A missing param1, a null conversion result, or a value with no SyncCategory ends as
        // success without scheduling any work.
        if (categoryText != null && (categoryValue = ys8.v_2.k(10, categoryText)) != null)
            category = SyncCategory.findByValue(categoryValue.intValue());
        else
            category = null;
        if (category == null) {
            return new OperationProcessor.Result.Success(true);
        }
        String actionTypeText = operation.param2;
        Number actionTypeValue;
        SyncActionType actionType;
        if (actionTypeText != null && (actionTypeValue = ys8.v_2.k(10, actionTypeText)) != null)
            actionType = SyncActionType.findByValue(actionTypeValue.intValue());
        else
            actionType = null;
        // The same rule applies to param2: an unknown action type finishes as success and
        // schedules nothing.
        if (actionType == null) {
            return new OperationProcessor.Result.Success(true);
        }
        logging.Logger companion = logging.Logger.INSTANCE;
        category.name();
        actionType.name();
        companion.getClass();
        // The worker receives revision, category and actionType as input data under these three
        // keys.
        Pair[] pairs = {new Pair<>("revision", operation.revision), new Pair<>("category", category.getValue()), new Pair<>("actionType", actionType.getValue())};
        androidx.work.b_2.a_2 builder = new androidx.work.b_2.a_2();
        for (Pair pair : pairs) {
            builder.b(pair.b, (String) pair.a);
        }
        androidx.work.b_2 data = builder.a();
        nf.h0_2.a_2 forceSyncTask = new nf.x_2.a_2(ForceSyncTaskWorker.class);
        forceSyncTask.c.e = data;
        vf.f0_2 workSpec = forceSyncTask.c;
        nf.c0_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST.getClass();
        nf.c0_2 policy;
        policy = nf.c0_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
        workSpec.q = true;
        workSpec.r = policy;
        nf.x_2 work = (nf.x_2) forceSyncTask.b();
        // One unique work per category and action type; an already queued one is kept.
        Object[] keyParts = new Object[3];
        keyParts[0] = "ForceSyncTaskWorker";
        keyParts[1] = category.getValue();
        keyParts[2] = actionType.getValue();
        // For example, category 3 and action type 1 give the name "ForceSyncTaskWorker:3:1".
        String uniqueName = jp8.d0_2.g0((Iterable) kotlin.collections.CollectionsKt.listOf(keyParts), ":", null, null, null, 62);
        nf.g0_2 instance = of.m1_2.k(context);
        instance.getClass();
        // With KEEP, a later notification for the same pair is dropped while one is still queued,
        // so its revision is not delivered.
        instance.g(uniqueName, nf.k_2.KEEP, work);
        return new OperationProcessor.Result.Success(true);
    }

}
