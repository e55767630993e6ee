/*
 * Handles a change to a service chat's notification text. The text in param2 is stored on the chat
 * in param1, and when a stored chat is found, a chat-channel notification carrying that text is
 * posted. process chains updateToLocal and showNotification, passing the NotificationState built
 * by the first as r to the second. A null from the first ends the operation as a success with
 * false. Both steps are suspend methods that do their work through io.
 */
package app.talravex.handler;

import android.content.Context;

import chat.ChatStore;
import chatstate.LocalChatState;
import notification.*;
import processor.*;
import protocol.*;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT (param1 chat, param2 text): keeps the stored chat's text and shows it. */
public final class UpdateServiceChatNotificationTextHandler extends OperationProcessor {
    public final Context context;

    public UpdateServiceChatNotificationTextHandler(Context context) {
        super(OpType.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT);
        this.context = context;
    }

    @Override
    public Object process(ProcessingContext processingContext, Operation operation, Continuation<? super Result> continuation) {
        return ProcessContinuation.of(this, processingContext, operation, continuation).run(
                (r, c) -> updateToLocal(operation.param1, operation.param2, c),
                // A chat that is not stored has nothing to update.
                (r, c) -> r == null ? new Result.Success(false) : showNotification(operation.param2, operation.createdTime, (NotificationState) r, c));
    }

    /** Returns what to notify, or null when the chat is not stored. */
    public final Object updateToLocal(String chatId, String text, Continuation<? super NotificationState> continuation) {
        UpdateToLocalContinuation c = continuation instanceof UpdateToLocalContinuation k && k.stateBits < 0
                ? k : new UpdateToLocalContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            c.text = text;
            c.stateBits = 1;
            if ((r = io(() -> ChatStore.updateNotificationText(chatId, text), c)) == COROUTINE_SUSPENDED) return r;
        }
        ResultKt.throwOnFailure(r);
        // The store's LocalChatState is kept on the continuation, and only its chatId is carried
        // forward into the NotificationState.
        c.localState = (LocalChatState) r;
        return c.localState == null ? null : new NotificationState(c.localState.chatId);
    }

    public final Object showNotification(String text, long timestamp, NotificationState state, Continuation<? super Unit> continuation) {
        ShowNotificationContinuation c = continuation instanceof ShowNotificationContinuation k && k.stateBits < 0
                ? k : new ShowNotificationContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            c.text = text;
            c.timestamp = timestamp;
            c.notificationState = state;
            c.stateBits = 1;
            r = io(() -> {
                // Each post builds a fresh builder on the CHAT channel with only the content text
                // set on it.
                NotificationBuilder builder = new NotificationBuilder(context, NotificationChannels.Channel.CHAT);
                builder.contentText = text;
                // Every service chat posts under the one primary id of SERVICE_CHAT, whatever chat
                // the state names.
                NotificationPoster.INSTANCE.post(NotificationType.SERVICE_CHAT.getPrimaryId(), builder);
                return state;
            }, c);
            if (r == COROUTINE_SUSPENDED) return r;
        }
        ResultKt.throwOnFailure(r);
        return Unit.INSTANCE;
    }

    /**
     * Carries only the chat id from the stored state to the notification step.
     */
    public static final class NotificationState {
        public final String chatId;

        public NotificationState(String chatId) {
            this.chatId = chatId;
        }
    }
}
