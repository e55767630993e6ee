/*
 * Keeps the suspended state of SendMessageHandler.insertMessage. The fields hold chat info, the
 * send request, a timestamp, a notify flag, the message and a step counter on this object while
 * the coroutine is suspended. invokeSuspend saves the resumed value and calls insertMessage again
 * with this object.
 */
package app.talravex.handler;

import protocol.Message;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.SEND_MESSAGE", f = "SEND_MESSAGE.kt", l = {963, 971, 1002}, m = "insertMessage", v = 2)
public final class InsertMessageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SendMessageHandler processor;
    public Object result;
    public int stateBits;

    public chat.ChatStore.ChatInfo chatInfo;
    public sending.SendRequest sendRequest;
    // A primitive long, kept unboxed between suspensions.
    public long timestamp;
    public boolean notifyFlag;
    public Message message;
    public int sendStep;

    public InsertMessageContinuation(SendMessageHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // The continuation is the fourth argument, after an object, a long and a boolean.
        return this.processor.insertMessage(null, 0L, false, this);
    }
}
