/*
 * Keeps the suspended state of LeaveRoomHandler.innerDeleteRoom, including a roomId string kept on
 * this object. invokeSuspend records the resumed value and calls innerDeleteRoom again with this
 * continuation.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.LEAVE_ROOM", f = "LEAVE_ROOM.kt", l = {117, 122}, m = "innerDeleteRoom", v = 2)
public final class InnerDeleteRoomContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final LeaveRoomHandler processor;
    // A field of this object, so it is still set when the method resumes after a suspension.
    public String roomId;
    public Object result;
    public int stateBits;

    public InnerDeleteRoomContinuation(LeaveRoomHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.processor.innerDeleteRoom(null, this);
    }
}
