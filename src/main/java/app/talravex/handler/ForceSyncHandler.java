/*
 * Handles NOTIFIED_FORCE_SYNC operations. param1 is read as a sync category and param2 as a sync
 * action type. A one-time ForceSyncTaskWorker job is then enqueued through WorkManager, with the
 * operation's revision, the category and the action type as input data. If either parameter is
 * null, is not a base-10 int, or matches no known value, nothing is scheduled, yet the operation
 * still reports Success(true).
 */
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
    public Object process(ProcessingContext processingContext, Operation operation,
                    Continuation<? super OperationProcessor.Result> continuation) {
        String categoryText = operation.param1;
        Number categoryValue;
        SyncCategory category;
        // toIntOrNull yields null for text such as "x1" or for a number outside int range, so that
        // input falls through to category = null.
        if (categoryText != null && (categoryValue = kotlin.text.StringsKt.toIntOrNull(categoryText, 10)) != null)
            category = SyncCategory.findByValue(categoryValue.intValue());
        else
            category = null;
        if (category == null) {
            return new OperationProcessor.Result.Success(true);
        }
        String actionTypeText = operation.param2;
        Number actionTypeValue;
        SyncActionType actionType;
        // The action type is parsed the same way as the category. It is only reached once a valid
        // category has been found.
        if (actionTypeText != null && (actionTypeValue = kotlin.text.StringsKt.toIntOrNull(actionTypeText, 10)) != null)
            actionType = SyncActionType.findByValue(actionTypeValue.intValue());
        else
            actionType = null;
        if (actionType == null) {
            return new OperationProcessor.Result.Success(true);
        }
        logging.Logger logger = logging.Logger.INSTANCE;
        category.name();
        actionType.name();
        logger.getClass();
        // The worker's Data gets three keys: revision, category and actionType. Category and
        // action type are stored as their int values, not as enum names.
        Pair[] pairs = {new Pair<>("revision", operation.revision), new Pair<>("category", category.getValue()), new Pair<>("actionType", actionType.getValue())};
        androidx.work.Data.Builder builder = new androidx.work.Data.Builder();
        for (Pair pair : pairs) {
            builder.put((String) pair.getFirst(), pair.getSecond());
        }
        androidx.work.Data data = builder.build();
        androidx.work.WorkRequest.Builder forceSyncTask = new androidx.work.OneTimeWorkRequest.Builder(ForceSyncTaskWorker.class);
        forceSyncTask.setInputData(data);
        // Asks for expedited execution. If the app has no expedited quota left, WorkManager runs
        // the request as ordinary work instead.
        forceSyncTask.setExpedited(androidx.work.OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        androidx.work.OneTimeWorkRequest work = (androidx.work.OneTimeWorkRequest) forceSyncTask.build();
        // One unique work per category and action type; an already queued one is kept.
        Object[] keyParts = new Object[3];
        keyParts[0] = "ForceSyncTaskWorker";
        keyParts[1] = category.getValue();
        keyParts[2] = actionType.getValue();
        // Parts are joined with ":" and no prefix or suffix. Example: category value 3 with action
        // type 1 gives ForceSyncTaskWorker:3:1, while category 3 with action type 2 gets a
        // separate queue slot.
        String uniqueName = kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.listOf(keyParts), ":", "", "", -1, "...", null);
        androidx.work.WorkManager instance = androidx.work.impl.WorkManagerImpl.getInstance(context);
        instance.getClass();
        instance.enqueueUniqueWork(uniqueName, androidx.work.ExistingWorkPolicy.KEEP, work);
        return new OperationProcessor.Result.Success(true);
    }

}
