/*
 * Keeps the suspended state of NotifiedAcceptChatInvitationHandler.notifyUserAboutJoinedMember.
 * The operation, chat id and member info stay on this object between suspensions. invokeSuspend
 * stores the resumed value and calls the method again with this continuation.
 */
package app.talravex.handler;

import protocol.Operation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.NOTIFIED_ACCEPT_CHAT_INVITATION", f = "NOTIFIED_ACCEPT_CHAT_INVITATION.kt", l = {82, 94}, m = "notifyUserAboutJoinedMember", v = 2)
public final class NotifyJoinedMemberContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NotifiedAcceptChatInvitationHandler processor;
    public Object result;
    public int stateBits;

    public Operation operation;
    public String chatId;
    // Holds member data for the joined member so it is still available when the method resumes.
    public member.MemberInfo memberInfo;

    public NotifyJoinedMemberContinuation(NotifiedAcceptChatInvitationHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // The continuation comes after three object arguments.
        return this.processor.notifyUserAboutJoinedMember(null, null, null, this);
    }
}
