/*
 * Keeps the suspended state of ReceiveMessageHandler.insertOrUpdateMessageToLocalDatabase. It
 * holds a messageSnapshot field typed as the handler's Companion. invokeSuspend stores the resumed
 * value, flags re-entry and calls the method again with this object.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.RECEIVE_MESSAGE", f = "RECEIVE_MESSAGE.kt", l = {316, 322, 331}, m = "insertOrUpdateMessageToLocalDatabase", v = 2)
public final class InsertOrUpdateMessageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ReceiveMessageHandler processor;
    public Object result;
    public int stateBits;

    // Typed as ReceiveMessageHandler.Companion, so any value kept here must be of that type.
    public ReceiveMessageHandler.Companion messageSnapshot;

    public InsertOrUpdateMessageContinuation(ReceiveMessageHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.processor.insertOrUpdateMessageToLocalDatabase(null, null, 0L, this);
    }
}
