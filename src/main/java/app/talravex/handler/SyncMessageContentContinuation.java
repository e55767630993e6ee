/*
 * Keeps the suspended state of ReceiveMessageHandler.syncMessageContent. This object has no fields
 * beyond the resumed value and stateBits. invokeSuspend stores the value, flags re-entry and calls
 * the method again.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.RECEIVE_MESSAGE", f = "RECEIVE_MESSAGE.kt", l = 404, m = "syncMessageContent", v = 2)
public final class SyncMessageContentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ReceiveMessageHandler processor;
    public Object result;
    public int stateBits;

    public SyncMessageContentContinuation(ReceiveMessageHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // syncMessageContent takes six object arguments before its continuation.
        return this.processor.syncMessageContent(null, null, null, null, null, null, this);
    }
}
