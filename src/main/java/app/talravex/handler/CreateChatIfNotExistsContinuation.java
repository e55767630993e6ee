/*
 * Keeps the suspended state of SendMessageHandler.createChatIfNotExists. On resumption,
 * invokeSuspend saves the delivered value in result, flags the re-entry in stateBits, and calls
 * the method again with this object as its continuation.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.SEND_MESSAGE", f = "SEND_MESSAGE.kt", l = {1072, 1078, 1094}, m = "createChatIfNotExists", v = 2)
public final class CreateChatIfNotExistsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SendMessageHandler processor;
    public Object result;
    public int stateBits;

    public CreateChatIfNotExistsContinuation(SendMessageHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // The continuation is the fourth argument here, after the two object parameters and the
        // long.
        return this.processor.createChatIfNotExists(null, null, 0L, this);
    }
}
