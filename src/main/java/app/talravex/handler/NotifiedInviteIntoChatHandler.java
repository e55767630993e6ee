/*
 * On an invitation into a chat, records a chat row through ChatStore, built from the operation's
 * chat id, inviter, name and creation time. process runs the single step createFakeChat, which
 * suspends for the insert and returns ChatStore's answer.
 */
package app.talravex.handler;

import chat.ChatStore;
import processor.*;
import protocol.*;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** NOTIFIED_INVITE_INTO_CHAT (param1 chat, param2 inviter, param3 name): stores a placeholder chat until it is joined. */
public final class NotifiedInviteIntoChatHandler extends OperationProcessor {
    public NotifiedInviteIntoChatHandler() {
        super(OpType.NOTIFIED_INVITE_INTO_CHAT);
    }

    @Override
    public Object process(ProcessingContext processingContext, Operation operation, Continuation<? super Result> continuation) {
        return ProcessContinuation.of(this, processingContext, operation, continuation).run(
                (r, c) -> createFakeChat(processingContext, operation.param1, operation.param2, operation.param3, operation.createdTime, c));
    }

    public final Object createFakeChat(ProcessingContext processingContext, String chatMid, String inviterId, String chatName,
            long createdTime, Continuation<? super ChatStore.ChatInfo> continuation) {
        // Reuses the continuation that is being resumed (sign bit of stateBits set); otherwise it
        // wraps the caller's continuation in a new one.
        CreateFakeChatContinuation c = continuation instanceof CreateFakeChatContinuation k && k.stateBits < 0
                ? k : new CreateFakeChatContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            c.chatMid = chatMid;
            c.inviterId = inviterId;
            c.chatName = chatName;
            c.createdTime = createdTime;
            c.stateBits = 1;
            // The lambda uses the parameters directly; the copies stored in c are what survive a
            // suspension.
            r = io(() -> ChatStore.insertChatIfMissing(new ChatStore.ChatInfo(chatMid, chatName, inviterId, false, createdTime)), c);
            if (r == COROUTINE_SUSPENDED) return r;
        }
        // A failure is rethrown; otherwise the insert's answer is returned unchanged.
        ResultKt.throwOnFailure(r);
        return r;
    }
}
