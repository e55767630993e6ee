/*
 * Extends an operation processor with a request of its own, sent by execute. complete or fail then
 * hands the outcome to an optional register callback.
 */
package processor;

import protocol.OpType;

import jp.naver.line.androij.activity.setting.fragment.SettingsProfileIDFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A processor that can also send a request of its own (execute); the request ends later in
 * complete() or fail(), which tell the callback.
 */
public abstract class AsyncOperationProcessor extends OperationProcessor {
    /** Whether only the first outcome is published. */
    public final boolean singleShot;
    public final SettingsProfileIDFragment.RegisterCallback callback;

    protected AsyncOperationProcessor(OpType opType, boolean singleShot) {
        super(opType);
        this.singleShot = singleShot;
        // With no callback, complete and fail do nothing.
        this.callback = null;
    }

    protected AsyncOperationProcessor(OpType opType, SettingsProfileIDFragment.RegisterCallback callback) {
        super(opType);
        // A processor given a callback is always single-shot.
        this.singleShot = true;
        this.callback = callback;
    }

    /** A suspend method: sends the request numbered reqSeq. */
    public abstract Object execute(int reqSeq, Continuation<? super Unit> continuation);

    public final void complete() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public final void fail(Throwable error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
