/*
 * Keeps the suspended state of LeaveRoomHandler.deleteRoom. invokeSuspend stores the value the
 * coroutine was resumed with, sets the re-entry bit, and calls deleteRoom again with this object
 * as its continuation.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.LEAVE_ROOM", f = "LEAVE_ROOM.kt", l = {94, 106}, m = "deleteRoom", v = 2)
public final class DeleteRoomContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final LeaveRoomHandler processor;
    public Object result;
    public int stateBits;

    public DeleteRoomContinuation(LeaveRoomHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.processor.deleteRoom(null, this);
    }
}
