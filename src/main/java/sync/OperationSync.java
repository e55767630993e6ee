/*
 * Pulls the talk service's operations in batches of at most FETCH_COUNT after the stored revision
 * and hands each to the processor registered for its OpType. sync() advances the stored revision
 * one operation at a time, so only operations that have been handled are skipped next time.
 * dispatch() runs a processor's suspending process() to its end on the calling thread and turns a
 * talk-service exception into a failed Result. An operation whose type has no processor is passed
 * over for good.
 */
package sync;

import android.content.Context;

import org.apache.thrift.TException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import jp.naver.line.androij.db.bravodor.dao.GeneralKey;
import jp.naver.line.androij.db.bravodor.dao.GeneralKeyValueDao;
import processor.AsyncOperationProcessor;
import processor.OperationProcessor;
import processor.ProcessingContext;
import protocol.OpType;
import protocol.Operation;
import protocol.TalkException;
import scheduler.TaskScheduler;
import syncscope.SyncScope;
import talkservice.TalkServiceProvider;

/**
 * The app's sync: fetches the operations that the talk service holds after the last revision and
 * hands each to the processor registered for its type.
 */
public final class OperationSync implements SyncService, TaskScheduler {
    private static final int FETCH_COUNT = 100;

    private final Context context;
    private final Map<OpType, OperationProcessor> processors = new ConcurrentHashMap<>();

    public OperationSync(Context context) {
        this.context = context;
    }

    public void register(OperationProcessor processor) {
        // One processor per type: a second one registered for the same opType replaces the first.
        processors.put(processor.opType, processor);
    }

    @Override
    public void requestSync(SyncScope scope) {
        // Every scope runs the same full sync, on the calling thread.
        sync();
    }

    /** True when the sync went through: false when the service could not be reached or an operation failed. */
    @Override
    public synchronized boolean sync() {
        long revision = GeneralKeyValueDao.getLong(GeneralKey.LAST_OPERATION_REVISION, 0L);
        try {
            List<Operation> operations;
            // The loop ends on an empty batch. Example: stored revision 4, batch 5, 6, 7, where 6
            // fails: revision 5 is stored and false is returned, so the next sync fetches after 5.
            while (!(operations = TalkServiceProvider.getClient().fetchOperations(revision, FETCH_COUNT)).isEmpty()) {
                for (Operation operation : operations) {
                    // A failed operation stays after the stored revision: the next sync retries it.
                    if (dispatch(operation) instanceof OperationProcessor.Result.Failure) {
                        return false;
                    }
                    revision = operation.revision;
                    // Stored after each operation, not per batch, so a failure part-way through a
                    // batch loses no handled work.
                    GeneralKeyValueDao.putLong(GeneralKey.LAST_OPERATION_REVISION, revision);
                }
            }
            return true;
        } catch (TException e) {
            // The service could not be reached: the next sync starts again from the stored revision.
            return false;
        }
    }

    /** Hands the operation to the processor registered for its type; null when there is none. */
    public OperationProcessor.Result dispatch(Operation operation) {
        OperationProcessor processor = processors.get(operation.type);
        // Null is not a Failure, so sync() moves past this operation.
        if (processor == null) {
            return null;
        }
        ProcessingContext processingContext = new ProcessingContext();
        try {
            return run((scope, continuation) -> processor.process(processingContext, operation, continuation));
        } catch (Exception e) {
            // A talk-service error ends as a failed result, mapped as RegisterUserIdHandler maps it.
            if (!(e instanceof TException)) {
                throw e;
            }
            // A TalkException gives SERVER, any other TException gives NETWORK, and other
            // exceptions propagate.
            return new OperationProcessor.Result.Failure(e instanceof TalkException
                    ? OperationProcessor.Result.ErrorType.SERVER : OperationProcessor.Result.ErrorType.NETWORK, e);
        }
    }

    /** Sends an async processor's own request; it ends in the processor's complete() or fail(). */
    public void execute(AsyncOperationProcessor processor, int reqSeq) {
        run((scope, continuation) -> processor.execute(reqSeq, continuation));
    }

    /** Runs a suspend method to its end on this thread. */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> method) {
        try {
            // Blocks until the coroutine finishes and rethrows what it threw; an interrupt while
            // waiting sets the flag again before it is rethrown unchecked.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, method);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
