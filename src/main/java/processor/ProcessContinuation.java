/*
 * Keeps one process() call's place across its suspensions. of() gives back the same object when
 * process() is being resumed, and run() walks a fixed list of steps starting at label. When a step
 * suspends, the coroutine machinery later calls invokeSuspend(), which stores the resumed value,
 * marks the label and calls process() again, so process() reaches run() once more and carries on
 * with the next step.
 */
package processor;

import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import protocol.Operation;

/** The state of a processor's process() between its suspension points. */
public final class ProcessContinuation extends ContinuationImpl {
    public final OperationProcessor processor;
    public final ProcessingContext processingContext;
    public final Operation operation;
    public Object result;
    public int label;
    /** A value that a later step uses. */
    public Object saved;

    private ProcessContinuation(OperationProcessor processor, ProcessingContext processingContext, Operation operation,
            Continuation<?> completion) {
        super((Continuation<Object>) completion);
        this.processor = processor;
        this.processingContext = processingContext;
        this.operation = operation;
    }

    /** The given continuation when it resumes process() (sign bit set), else a new one. */
    public static ProcessContinuation of(OperationProcessor processor, ProcessingContext processingContext, Operation operation,
            Continuation<?> continuation) {
        // A negative label is the mark that invokeSuspend() sets on resumption; any other
        // continuation, even a ProcessContinuation whose label is not negative, becomes the
        // completion of a fresh one.
        ProcessContinuation c = continuation instanceof ProcessContinuation k && k.label < 0
                ? k : new ProcessContinuation(processor, processingContext, operation, continuation);
        c.label &= Integer.MAX_VALUE;
        return c;
    }

    /** Runs the steps on from where it left off; ends in Success(true) or in a Result that a step returns. */
    public Object run(Step... steps) {
        Object r = result;
        for (;;) {
            ResultKt.throwOnFailure(r);
            if (r instanceof OperationProcessor.Result) return r;
            if (label == steps.length) return new OperationProcessor.Result.Success(true);
            // label is raised before the step runs, so if steps[1] suspends, label is already 2
            // and the resumed value goes to steps[2] as previous; on the first pass result is
            // still null, so steps[0] gets null.
            if ((r = steps[label++].run(r, this)) == COROUTINE_SUSPENDED) return r;
        }
    }

    /** A suspend call given the step before's value, or a Result that ends it all. */
    public interface Step {
        Object run(Object previous, ProcessContinuation c);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit is what lets of() tell this resumption apart from a new call.
        this.label |= Integer.MIN_VALUE;
        return processor.process(processingContext, operation, this);
    }
}
