/*
 * Reacts to a chat-room BGM notification only by making sure the chat in param1 is stored,
 * inserting a non-square chat stamped with the operation's time when it is missing. process runs
 * createChatIfNotExists as its one step, and that method is a two-state suspend routine whose
 * continuation keeps its label across a suspension.
 */
package app.talravex.handler;

import chat.ChatStore;
import processor.*;
import protocol.*;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** NOTIFIED_UPDATE_CHATROOMBGM (param1 chat): makes sure the chat is stored. */
public final class NotifiedUpdateChatRoomBgmHandler extends OperationProcessor {
    public NotifiedUpdateChatRoomBgmHandler() {
        super(OpType.NOTIFIED_UPDATE_CHATROOMBGM);
    }

    @Override
    public Object process(ProcessingContext processingContext, Operation operation, Continuation<? super Result> continuation) {
        return ProcessContinuation.of(this, processingContext, operation, continuation).run(
                (r, c) -> createChatIfNotExists(operation.createdTime, operation.param1, c));
    }

    public final Object createChatIfNotExists(long createdTime, String chatId, Continuation<? super ChatStore.ChatInfo> continuation) {
        // A continuation of this class with the sign bit set is being resumed and is reused; any
        // other is the caller's and gets wrapped in a fresh one that starts at label 0.
        BgmCreateChatContinuation c = continuation instanceof BgmCreateChatContinuation k && k.stateBits < 0
                ? k : new BgmCreateChatContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            c.stateBits = 1;
            r = io(() -> ChatStore.insertChatIfMissing(new ChatStore.ChatInfo(chatId, null, null, false, createdTime)), c);
            if (r == COROUTINE_SUSPENDED) return r;
        }
        ResultKt.throwOnFailure(r);
        return r;
    }
}
