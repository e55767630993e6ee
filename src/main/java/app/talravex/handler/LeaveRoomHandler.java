/*
 * Handles a leave-room operation by deleting the chat named in param1 through ChatStore. process
 * runs a single step, deleteRoom, which passes the room id on to innerDeleteRoom. Both methods are
 * suspend state machines that keep their place in a continuation object between suspending and
 * resuming.
 */
package app.talravex.handler;

import chat.ChatStore;
import processor.*;
import protocol.*;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** LEAVE_ROOM (param1 room): deletes the room and its messages from this device. */
public final class LeaveRoomHandler extends OperationProcessor {
    public LeaveRoomHandler() {
        super(OpType.LEAVE_ROOM);
    }

    @Override
    public Object process(ProcessingContext processingContext, Operation operation, Continuation<? super Result> continuation) {
        return ProcessContinuation.of(this, processingContext, operation, continuation).run((r, c) -> deleteRoom(operation, c));
    }

    public final Object deleteRoom(Operation operation, Continuation<? super Unit> continuation) {
        // A continuation of this type with the sign bit of stateBits set is the one being resumed
        // and is reused; any other continuation is wrapped in a new one. Clearing that bit next
        // leaves just the plain state.
        DeleteRoomContinuation c = continuation instanceof DeleteRoomContinuation k && k.stateBits < 0
                ? k : new DeleteRoomContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            c.stateBits = 1;
            if ((r = innerDeleteRoom(operation.param1, c)) == COROUTINE_SUSPENDED) return r;
        }
        // On resumption r is the result that the continuation received, and a failure is rethrown
        // here.
        ResultKt.throwOnFailure(r);
        return Unit.INSTANCE;
    }

    public final Object innerDeleteRoom(String roomId, Continuation<? super Unit> continuation) {
        InnerDeleteRoomContinuation c = continuation instanceof InnerDeleteRoomContinuation k && k.stateBits < 0
                ? k : new InnerDeleteRoomContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            c.roomId = roomId;
            c.stateBits = 1;
            if ((r = io(() -> ChatStore.deleteChat(c.roomId), c)) == COROUTINE_SUSPENDED) return r;
        }
        ResultKt.throwOnFailure(r);
        return Unit.INSTANCE;
    }
}
