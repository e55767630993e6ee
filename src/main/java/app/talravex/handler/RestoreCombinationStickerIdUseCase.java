/*
 * Looks up a stored message by id and, when its sticker id differs from the request's local one,
 * writes the local id onto it and stores it again. The suspend state lives in the continuation:
 * label 0 saves the request and starts the lookup. After a resume, the saved request is read, not
 * the argument.
 */
package app.talravex.handler;

import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

import chat.ChatStore;
import processor.OperationProcessor;
import protocol.Message;
import sticker.CombinationStickerRequest;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Puts a combination sticker's local id back on the stored copy of a sent message. */
public final class RestoreCombinationStickerIdUseCase {
    /** Returns kotlin.Result unboxed: the local id, or a failure when the message is not stored. */
    public final Object execute(CombinationStickerRequest request, Continuation<?> continuation, boolean isCached) {
        RestoreCombinationStickerContinuation c = continuation instanceof RestoreCombinationStickerContinuation k && k.stateBits < 0
                ? k : new RestoreCombinationStickerContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        if (c.stateBits == 0) {
            c.request = request;
            c.stateBits = 1;
            c.callResult = OperationProcessor.io(() -> ChatStore.findMessage(request.messageId), c);
            if (c.callResult == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        }
        ResultKt.throwOnFailure(c.callResult);
        Message stored = (Message) c.callResult;
        if (stored == null) {
            return ResultKt.createFailure(new IllegalStateException("message not stored: " + c.request.messageId));
        }
        // isCached records whether the stored id already matched, in which case nothing is
        // written; either way, the returned id equals the request's local id.
        c.isCached = c.request.localStickerId.equals(stored.stickerId);
        if (!c.isCached) {
            stored.stickerId = c.request.localStickerId;
            ChatStore.putMessage(stored);
        }
        return stored.stickerId;
    }
}
