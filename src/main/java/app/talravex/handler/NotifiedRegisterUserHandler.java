/*
 * On a register-user operation, adds the owner of the phone number as a contact, syncs the address
 * book, then stores a chat with that member. process chains the three steps in order. The second
 * step saves the first step's MemberInfo in c.saved, since the sync's own result is Unit, and the
 * third step reads it back. Each step is a suspend state machine that keeps its place in a
 * continuation object.
 */
package app.talravex.handler;

import chat.ChatStore;
import member.MemberInfo;
import talkservice.TalkServiceProvider;
import processor.*;
import protocol.*;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.DelayKt;

/** NOTIFIED_REGISTER_USER (param1 phone number): adds the user as a contact, syncs the address book, opens a chat. */
public final class NotifiedRegisterUserHandler extends OperationProcessor {
    public static final Companion Companion = new Companion();

    public NotifiedRegisterUserHandler() {
        super(OpType.NOTIFIED_REGISTER_USER);
    }

    @Override
    public Object process(ProcessingContext processingContext, Operation operation, Continuation<? super Result> continuation) {
        return ProcessContinuation.of(this, processingContext, operation, continuation).run(
                (r, c) -> registerUserByPhoneNumber(processingContext, operation.param1, c, false),
                (r, c) -> {
                    c.saved = r;
                    return syncAddressBookWithRetry(processingContext, c);
                },
                (r, c) -> createChatRoom((MemberInfo) c.saved, c));
    }

    public final Object registerUserByPhoneNumber(ProcessingContext processingContext, String phoneNumber,
            Continuation<? super MemberInfo> continuation, boolean isRetry) {
        // Reuses the continuation that is being resumed (sign bit of stateBits set); otherwise it
        // wraps the caller's continuation in a new one.
        RegisterUserByPhoneContinuation c = continuation instanceof RegisterUserByPhoneContinuation k && k.stateBits < 0
                ? k : new RegisterUserByPhoneContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            c.phoneNumber = phoneNumber;
            c.isRetry = isRetry;
            c.stateBits = 1;
            if ((r = io(() -> TalkServiceProvider.getClient().findAndAddContactByPhone(phoneNumber), c)) == COROUTINE_SUSPENDED) return r;
        }
        ResultKt.throwOnFailure(r);
        // Passes on the contact call's answer, the MemberInfo that process later casts, as it is.
        return r;
    }

    /** A failed sync is tried again after a pause, up to MAX_ATTEMPTS attempts in all. */
    public final Object syncAddressBookWithRetry(ProcessingContext processingContext, Continuation<? super Unit> continuation) {
        SyncAddressBookRetryContinuation c = continuation instanceof SyncAddressBookRetryContinuation k && k.stateBits < 0
                ? k : new SyncAddressBookRetryContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        // State 0 starts a sync, state 1 judges its result and state 2 follows the pause. The
        // cases fall through, and the default case resets the state to 0 to loop into the next
        // attempt.
        for (;;) {
            switch (c.stateBits) {
                case 0:
                    c.stateBits = 1;
                    try {
                        if ((r = io(() -> TalkServiceProvider.getClient().syncAddressBook(), c)) == COROUTINE_SUSPENDED) return r;
                    } catch (Exception e) {
                        // Failed before it could suspend: retried the same way.
                        r = ResultKt.createFailure(e);
                    }
                case 1:
                    // Example with attempt at 0 on entry: the first two failures raise it to 1 and
                    // then 2, and each is followed by a 100 ms pause. The third failure makes it
                    // 3, which reaches MAX_ATTEMPTS, so throwOnFailure throws that failure. A
                    // success at any point returns Unit.
                    if (!(r instanceof kotlin.Result.Failure) || ++c.attempt >= Companion.MAX_ATTEMPTS) {
                        ResultKt.throwOnFailure(r);
                        return Unit.INSTANCE;
                    }
                    c.stateBits = 2;
                    // If the delay returns without suspending, control falls into the default case
                    // and loops at once.
                    if ((r = DelayKt.delay(Companion.RETRY_DELAY_MILLIS, c)) == COROUTINE_SUSPENDED) return r;
                default:
                    c.stateBits = 0;
            }
        }
    }

    public final Object createChatRoom(MemberInfo member, Continuation<? super ChatStore.ChatInfo> continuation) {
        CreateChatRoomContinuation c = continuation instanceof CreateChatRoomContinuation k && k.stateBits < 0
                ? k : new CreateChatRoomContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            // The lambda reads the name from c, and it is set here before the insert starts.
            c.roomName = member.displayName;
            c.stateBits = 1;
            // The chat gets the member's mid and display name, no inviter, and the current time.
            r = io(() -> ChatStore.insertChatIfMissing(new ChatStore.ChatInfo(member.mid, c.roomName, null, false, System.currentTimeMillis())), c);
            if (r == COROUTINE_SUSPENDED) return r;
        }
        ResultKt.throwOnFailure(r);
        return r;
    }

    public static final class Companion {
        /**
         * Three attempts mean at most two 100 ms pauses between syncs.
         */
        public static final int MAX_ATTEMPTS = 3;
        public static final long RETRY_DELAY_MILLIS = 100L;

        private Companion() {
        }
    }
}
