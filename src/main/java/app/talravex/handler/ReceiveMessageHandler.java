/*
 * Stores an incoming message, then fills in its text when it arrived without any. process chains
 * two steps on the same Message instance. insertOrUpdateMessageToLocalDatabase stamps and puts the
 * message into ChatStore. syncMessageContent then gets the message's chat, id and text, asks the
 * talk service for the content when the text is null, and puts the message again. Both are suspend
 * methods whose labels live in their own continuation classes, and the second put carries the time
 * stamp set by the first.
 */
package app.talravex.handler;

import chat.ChatStore;
import talkservice.TalkServiceProvider;
import processor.*;
import protocol.*;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** RECEIVE_MESSAGE: stores the message, in place of one with its id, and syncs its content. */
public final class ReceiveMessageHandler extends OperationProcessor {
    public static final Companion Companion = new Companion();

    public ReceiveMessageHandler() {
        super(OpType.RECEIVE_MESSAGE);
    }

    @Override
    public Object process(ProcessingContext processingContext, Operation operation, Continuation<? super Result> continuation) {
        Message m = operation.message;
        return ProcessContinuation.of(this, processingContext, operation, continuation).run(
                (r, c) -> insertOrUpdateMessageToLocalDatabase(processingContext, m, operation.createdTime, c),
                (r, c) -> syncMessageContent(processingContext, operation, m, m.to, m.id, m.text, c));
    }

    public final Object insertOrUpdateMessageToLocalDatabase(ProcessingContext processingContext, Message message, long createdTime,
            Continuation<? super Unit> continuation) {
        InsertOrUpdateMessageContinuation c = continuation instanceof InsertOrUpdateMessageContinuation k && k.stateBits < 0
                ? k : new InsertOrUpdateMessageContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            // A message with no creation time of its own (0) takes the operation's; for example,
            // createdTime 0 and an operation at 1700 stores 1700.
            if (message.createdTime == 0) {
                message.createdTime = createdTime;
            }
            // Label 1 is set before the call, so a resume after suspension skips the stamping and
            // goes straight to the result check.
            c.stateBits = 1;
            if ((r = io(() -> ChatStore.putMessage(message), c)) == COROUTINE_SUSPENDED) return r;
        }
        ResultKt.throwOnFailure(r);
        return Unit.INSTANCE;
    }

    /** A message that came without its text gets the text that the service holds. */
    public final Object syncMessageContent(ProcessingContext processingContext, Operation operation, Message message, String chatId,
            String messageId, String text, Continuation<? super Unit> continuation) {
        SyncMessageContentContinuation c = continuation instanceof SyncMessageContentContinuation k && k.stateBits < 0
                ? k : new SyncMessageContentContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            // Text that is already present leaves nothing to fetch, so the step ends without a
            // service call.
            if (text != null) {
                return Unit.INSTANCE;
            }
            c.stateBits = 1;
            r = io(() -> {
                // The fetched content overwrites the text on the shared message, and the same put
                // replaces the stored row with the filled copy.
                message.text = TalkServiceProvider.getClient().getMessageContent(messageId);
                return ChatStore.putMessage(message);
            }, c);
            if (r == COROUTINE_SUSPENDED) return r;
        }
        ResultKt.throwOnFailure(r);
        return Unit.INSTANCE;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
