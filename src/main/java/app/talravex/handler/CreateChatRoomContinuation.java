package app.talravex.handler;

@qp8.f_2(c = "jp.naver.line.androij.talravex.processor.impl.NOTIFIED_REGISTER_USER", f = "NOTIFIED_REGISTER_USER.kt", l = 158, m = "createChatRoom", v = 2)
public final class CreateChatRoomContinuation extends qp8.d_2 {
    public final NotifiedRegisterUserHandler processor;

    public String roomName;
    public Object result;
    public int stateBits;

    public CreateChatRoomContinuation(NotifiedRegisterUserHandler processor, qp8.d_2 completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume. createChatRoom must then use roomName and its state saved
        // here rather than the null argument.
        this.stateBits |= Integer.MIN_VALUE;
        final NotifiedRegisterUserHandler.Companion companion = NotifiedRegisterUserHandler.Companion;
        return this.processor.createChatRoom(null, this);
    }
}
