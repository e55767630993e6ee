/*
 * Keeps the suspended state of SendMessageHandler.sendSquareMessage, including the Message being
 * sent. invokeSuspend stores the resumed value, flags re-entry and calls sendSquareMessage again
 * with this object.
 */
package app.talravex.handler;

import protocol.Message;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.SEND_MESSAGE", f = "SEND_MESSAGE.kt", l = {403, 405}, m = "sendSquareMessage", v = 2)
public final class SendSquareMessageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SendMessageHandler processor;
    public Object result;
    public int stateBits;

    // Kept on this object so the message is still available when the method resumes.
    public Message message;

    public SendSquareMessageContinuation(SendMessageHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.processor.sendSquareMessage(null, null, this);
    }
}
