/*
 * Sends an outgoing message. The chat is inserted when missing, the local message is stored, and
 * it goes to the square service or the talk service depending on the chat's square flag. The
 * service's returned copy then replaces the local row. process runs insertMessage and then
 * restoreLocalCombinationStickerId. The SendRequest built in the first step is kept in c.saved, so
 * the second step sees the sent copy the first attached. Each suspend method keeps its arguments
 * on its own continuation, so a resume reads them from there.
 */
package app.talravex.handler;

import chat.ChatStore;
import result.ResultBox;
import sending.SendRequest;
import squareservice.SquareServiceProvider;
import sticker.CombinationStickerRequest;
import talkservice.TalkServiceProvider;
import processor.*;
import protocol.*;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** SEND_MESSAGE: stores the message (its chat too when missing), sends it, restores a combination sticker's local id. */
public final class SendMessageHandler extends OperationProcessor {
    public final RestoreCombinationStickerIdUseCase restoreUseCase = new RestoreCombinationStickerIdUseCase();

    public SendMessageHandler() {
        super(OpType.SEND_MESSAGE);
    }

    @Override
    public Object process(ProcessingContext processingContext, Operation operation, Continuation<? super Result> continuation) {
        // Only ALLOW_NOTIFICATION gives true; every other policy gives false.
        boolean notify = getNotificationPolicy(operation) == NotificationPolicy.ALLOW_NOTIFICATION;
        return ProcessContinuation.of(this, processingContext, operation, continuation).run(
                (r, c) -> insertMessage((SendRequest) (c.saved = new SendRequest(operation.message)), operation.createdTime, notify, c),
                (r, c) -> restoreLocalCombinationStickerId((SendRequest) c.saved, c, false));
    }

    /** Returns the service's copy of the message, which replaces the local one. */
    public final Object insertMessage(SendRequest request, long timestamp, boolean notifyFlag, Continuation<? super Message> continuation) {
        InsertMessageContinuation c = continuation instanceof InsertMessageContinuation k && k.stateBits < 0
                ? k : new InsertMessageContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        // Cases fall through. A call that returns without suspending runs straight into the next
        // case with its result in r, while a resume re-enters at the saved label with the resumed
        // result.
        switch (c.stateBits) {
            case 0:
                c.sendRequest = request;
                c.message = request.message;
                c.timestamp = timestamp;
                c.notifyFlag = notifyFlag;
                c.stateBits = 1;
                // The chat row comes first, so the chat exists and its ChatInfo, whose square flag
                // picks the route, is known before sending.
                if ((r = createChatIfNotExists(c.message.to, c.message, timestamp, c)) == COROUTINE_SUSPENDED) return r;
            case 1:
                ResultKt.throwOnFailure(r);
                c.chatInfo = (ChatStore.ChatInfo) r;
                // The local copy is stored before the send starts, so it is in the store while the
                // send is pending.
                ChatStore.putMessage(c.message);
                c.stateBits = 2;
                // A square chat goes to the square service; any other chat goes to the talk
                // service, with 0 as the first argument.
                r = c.chatInfo.square ? sendSquareMessage(c.sendRequest, c.message, c)
                        : io(() -> TalkServiceProvider.getClient().sendMessage(0, c.message), c);
                if (r == COROUTINE_SUSPENDED) return r;
            default:
                ResultKt.throwOnFailure(r);
                c.sendRequest.sent = (Message) r;
                // The local row is deleted by the local id, and the service's copy is put in its
                // place; sent on the request is what restoreLocalCombinationStickerId later reads
                // its id from.
                ChatStore.deleteMessage(c.message.id);
                ChatStore.putMessage(c.sendRequest.sent);
                return c.sendRequest.sent;
        }
    }

    public final Object createChatIfNotExists(String chatId, Message message, long createdTime,
            Continuation<? super ChatStore.ChatInfo> continuation) {
        CreateChatIfNotExistsContinuation c = continuation instanceof CreateChatIfNotExistsContinuation k && k.stateBits < 0
                ? k : new CreateChatIfNotExistsContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            c.stateBits = 1;
            // The new chat takes its square flag from the message's toSquareChat and its time from
            // the operation; the ChatInfo that insertChatIfMissing gives back decides the send
            // route.
            if ((r = io(() -> ChatStore.insertChatIfMissing(
                    new ChatStore.ChatInfo(chatId, null, null, message.toSquareChat, createdTime)), c)) == COROUTINE_SUSPENDED) return r;
        }
        ResultKt.throwOnFailure(r);
        return r;
    }

    public final Object sendSquareMessage(SendRequest request, Message message, Continuation<? super Message> continuation) {
        SendSquareMessageContinuation c = continuation instanceof SendSquareMessageContinuation k && k.stateBits < 0
                ? k : new SendSquareMessageContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            c.message = message;
            c.stateBits = 1;
            if ((r = io(() -> SquareServiceProvider.getClient().sendMessage(message), c)) == COROUTINE_SUSPENDED) return r;
        }
        ResultKt.throwOnFailure(r);
        return r;
    }

    /** Returns whether the stored copy now carries the local id; false when there is no sticker. */
    public final Object restoreLocalCombinationStickerId(SendRequest request, Continuation<? super Boolean> continuation, boolean isRestored) {
        RestoreStickerIdContinuation c = continuation instanceof RestoreStickerIdContinuation k && k.stateBits < 0
                ? k : new RestoreStickerIdContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r;
        switch (c.stateBits) {
            case 0:
                c.localStickerId = request.message.stickerId;
                // No sticker id on the local message means no combination sticker to restore, so
                // the method returns false without touching the store.
                if (c.localStickerId == null) {
                    return false;
                }
                // The sent copy's id is used because the sent copy is the row the store now holds.
                c.messageId = request.sent.id;
                c.stateBits = 1;
                r = restoreUseCase.execute(new CombinationStickerRequest(c.messageId, c.localStickerId), c, false);
                if (r == COROUTINE_SUSPENDED) return r;
                // A value returned at once is unboxed; a resumed one comes boxed.
                r = ResultBox.box(r);
                break;
            default:
                ResultKt.throwOnFailure(c.lastResult);
                r = c.lastResult;
        }
        // Both sides are compared in boxed form, so the result is true only when the use case's
        // result matches the boxed local id.
        c.isRestored = r.equals(ResultBox.box(c.localStickerId));
        return c.isRestored;
    }
}
