/*
 * Keeps the suspended state of UpdateProfileHandler.handleOperationForMultiProfile, including the
 * Operation and a profile mid. invokeSuspend stores the resumed value and re-enters the method
 * with this continuation.
 */
package app.talravex.handler;

import protocol.Operation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.UPDATE_PROFILE", f = "UPDATE_PROFILE.kt", l = 78, m = "handleOperationForMultiProfile", v = 2)
public final class UpdateProfileMultiContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final UpdateProfileHandler processor;
    public Object result;
    public int stateBits;

    /**
     * Kept on this object so the operation is still available after the method resumes.
     */
    public Operation operation;
    public String profileMid;

    public UpdateProfileMultiContinuation(UpdateProfileHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.processor.handleOperationForMultiProfile(null, this);
    }
}
