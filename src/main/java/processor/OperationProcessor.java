/*
 * Defines a per-type handler for talk operations whose process method is a Kotlin suspend function
 * called from Java. Helpers pick an operation's notification policy and move blocking work onto
 * the IO dispatcher.
 */
package processor;

import protocol.OpType;
import protocol.Operation;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Handles the talk service's operations of one type; sync.OperationSync hands them over. */
public abstract class OperationProcessor {
    /**
     * The sentinel a suspend method returns when it will resume its continuation later.
     */
    public static final Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    public final OpType opType;

    protected OperationProcessor(OpType opType) {
        this.opType = opType;
    }

    /** A suspend method: returns a Result, or COROUTINE_SUSPENDED and resumes the continuation. */
    public abstract Object process(ProcessingContext processingContext, Operation operation,
            Continuation<? super Result> continuation);

    public static NotificationPolicy getNotificationPolicy(Operation operation) {
        // An operation with notifications disabled maps to PREVENT_NOTIFICATION; any other maps to
        // ALLOW_NOTIFICATION.
        return operation.notificationDisabled ? NotificationPolicy.PREVENT_NOTIFICATION
                : NotificationPolicy.ALLOW_NOTIFICATION;
    }

    /** A suspend call: runs blocking work on the IO dispatcher, resuming with its value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object io(Callable<?> work, Continuation continuation) {
        // withContext switches to Dispatchers.IO and runs the work there. It then resumes the
        // caller with the work's value or its exception.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> call(work), continuation);
    }

    /** Lets a checked exception (a TException) through to the continuation. */
    @SuppressWarnings("unchecked")
    private static <E extends Exception> Object call(Callable<?> work) throws E {
        try {
            return work.call();
        } catch (Exception e) {
            // The cast to E is erased at run time, so the exception is rethrown unchanged rather
            // than wrapped.
            throw (E) e;
        }
    }

    /** How handling an operation ended. */
    public abstract static class Result {
        public enum ErrorType {
            SERVER,
            NETWORK
        }

        public static final class Success extends Result {
            /** Whether the operation changed what the user sees. */
            public final boolean changed;

            public Success(boolean changed) {
                this.changed = changed;
            }
        }

        /**
         * A failed handling carries whether the server or the network failed, along with the error
         * itself.
         */
        public static final class Failure extends Result {
            public final ErrorType errorType;
            public final Throwable error;

            public Failure(ErrorType errorType, Throwable error) {
                this.errorType = errorType;
                this.error = error;
            }
        }
    }
}
