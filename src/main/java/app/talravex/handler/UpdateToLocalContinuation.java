package app.talravex.handler;

@qp8.f_2(c = "jp.naver.line.androij.talravex.processor.impl.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT", f = "UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT.kt", l = {109, 119}, m = "updateToLocal", v = 2)
public final class UpdateToLocalContinuation extends qp8.d_2 {
    public final UpdateServiceChatNotificationTextHandler processor;
    public Object result;
    public int stateBits;

    public String text;
    public chatstate.LocalChatState localState;

    public UpdateToLocalContinuation(UpdateServiceChatNotificationTextHandler processor, qp8.d_2 completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume. updateToLocal must then read text and localState from this
        // object, not the null arguments.
        this.stateBits |= Integer.MIN_VALUE;
        return this.processor.updateToLocal(null, null, this);
    }
}
