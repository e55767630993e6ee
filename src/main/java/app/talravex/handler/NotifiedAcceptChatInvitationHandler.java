/*
 * When someone accepts a chat invitation, fetches their contact through the talk service and posts
 * a chat notification that names them. process runs one step. notifyUserAboutJoinedMember suspends
 * for the contact lookup, then builds and posts the notification once it resumes.
 */
package app.talravex.handler;

import android.content.Context;

import member.MemberInfo;
import notification.*;
import processor.*;
import protocol.*;
import talkservice.TalkServiceProvider;

import jp.naver.line.androij.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** NOTIFIED_ACCEPT_CHAT_INVITATION (param1 chat, param2 member): tells the user who joined. */
public final class NotifiedAcceptChatInvitationHandler extends OperationProcessor {
    public final Context context;

    public NotifiedAcceptChatInvitationHandler(Context context) {
        super(OpType.NOTIFIED_ACCEPT_CHAT_INVITATION);
        this.context = context;
    }

    @Override
    public Object process(ProcessingContext processingContext, Operation operation, Continuation<? super Result> continuation) {
        return ProcessContinuation.of(this, processingContext, operation, continuation).run(
                (r, c) -> notifyUserAboutJoinedMember(operation, operation.param1, operation.param2, c));
    }

    public final Object notifyUserAboutJoinedMember(Operation operation, String chatId, String memberMid,
            Continuation<? super Unit> continuation) {
        // Reuses the continuation that is being resumed (sign bit of stateBits set); otherwise it
        // wraps the caller's continuation in a new one.
        NotifyJoinedMemberContinuation c = continuation instanceof NotifyJoinedMemberContinuation k && k.stateBits < 0
                ? k : new NotifyJoinedMemberContinuation(this, (ContinuationImpl) continuation);
        c.stateBits &= Integer.MAX_VALUE;
        Object r = c.result;
        if (c.stateBits == 0) {
            c.operation = operation;
            c.chatId = chatId;
            c.stateBits = 1;
            // memberMid is read only here, before the first suspension, so it does not need to be
            // kept in the continuation.
            if ((r = io(() -> TalkServiceProvider.getClient().getContact(memberMid), c)) == COROUTINE_SUSPENDED) return r;
        }
        ResultKt.throwOnFailure(r);
        // After resumption r holds the contact that was looked up; a failure has already been
        // rethrown just above.
        c.memberInfo = (MemberInfo) r;
        NotificationBuilder builder = new NotificationBuilder(context, NotificationChannels.Channel.CHAT);
        builder.contentText = context.getString(R.string.notified_joined_member_msg, c.memberInfo.displayName);
        // Always posted under the JOINED_MEMBER primary id, whichever chat the member joined.
        NotificationPoster.INSTANCE.post(NotificationType.JOINED_MEMBER.getPrimaryId(), builder);
        return Unit.INSTANCE;
    }
}
