/*
 * Keeps the suspended state of NotifiedRegisterUserHandler.createChatRoom, including a room name
 * string that stays with the coroutine across the suspension.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.NOTIFIED_REGISTER_USER", f = "NOTIFIED_REGISTER_USER.kt", l = 158, m = "createChatRoom", v = 2)
public final class CreateChatRoomContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NotifiedRegisterUserHandler processor;

    /**
     * Lives as long as this continuation object, so it is still set when invokeSuspend re-enters
     * createChatRoom.
     */
    public String roomName;
    public Object result;
    public int stateBits;

    public CreateChatRoomContinuation(NotifiedRegisterUserHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added, so the lower bits of stateBits keep their earlier value.
        this.stateBits |= Integer.MIN_VALUE;
        return this.processor.createChatRoom(null, this);
    }
}
