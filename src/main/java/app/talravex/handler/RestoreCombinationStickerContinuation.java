/*
 * Keeps the suspended state of RestoreCombinationStickerIdUseCase.execute, including the request,
 * an isCached flag and the last resumed value. invokeSuspend re-enters execute with this object
 * and hands the outcome back to the caller as a kotlin.Result.
 */
package app.talravex.handler;

import result.ResultBox;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.RestoreCombinationStickerIdUseCase", f = "RestoreCombinationStickerIdUseCase.kt", l = {28, 33, 35}, m = "execute-0E7RQCE", v = 2)
public final class RestoreCombinationStickerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final RestoreCombinationStickerIdUseCase processor;
    public Object result;
    public int stateBits;

    // Stays on this object so execute still has it after resuming.
    public sticker.CombinationStickerRequest request;
    public Object callResult;
    public boolean isCached;

    public RestoreCombinationStickerContinuation(RestoreCombinationStickerIdUseCase processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object callResult) {
        // The resumed value is stored in callResult. This method does not write the result field.
        this.callResult = callResult;
        this.stateBits |= Integer.MIN_VALUE;
        // This object goes second and false third, matching execute's parameter order.
        Object outcome = this.processor.execute(null, this, false);
        // COROUTINE_SUSPENDED is passed through unchanged. Any other outcome is wrapped in kotlin.Result
        // before it is returned.
        return outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : ResultBox.box(outcome);
    }
}
