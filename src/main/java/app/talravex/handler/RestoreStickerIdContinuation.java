/*
 * Keeps the suspended state of SendMessageHandler.restoreLocalCombinationStickerId, including a
 * message id, a restored flag and a local sticker id. invokeSuspend stores the resumed value in
 * lastResult and re-enters the method with this continuation.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.SEND_MESSAGE", f = "SEND_MESSAGE.kt", l = {367, 374}, m = "restoreLocalCombinationStickerId", v = 2)
public final class RestoreStickerIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SendMessageHandler processor;
    public Object result;
    public int stateBits;

    public String messageId;
    public boolean isRestored;
    public String localStickerId;

    public Object lastResult;

    public RestoreStickerIdContinuation(SendMessageHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object lastResult) {
        // This writes lastResult, not result, so code reading the resumed value has to use this
        // field.
        this.lastResult = lastResult;
        this.stateBits |= Integer.MIN_VALUE;
        // The continuation is the second argument and a boolean follows it.
        return this.processor.restoreLocalCombinationStickerId(null, this, false);
    }

}
