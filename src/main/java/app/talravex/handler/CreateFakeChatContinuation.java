/*
 * Keeps the suspended state of NotifiedInviteIntoChatHandler.createFakeChat. The chat mid,
 * creation time, inviter id and chat name fields stay on this object between suspensions.
 * invokeSuspend records the delivered value and calls createFakeChat again with this object.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.NOTIFIED_INVITE_INTO_CHAT", f = "NOTIFIED_INVITE_INTO_CHAT.kt", l = {132, 141, 147, 149}, m = "createFakeChat", v = 2)
public final class CreateFakeChatContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NotifiedInviteIntoChatHandler processor;
    public Object result;
    public int stateBits;

    public String chatMid;

    // Held as a long, so no boxing is needed while the coroutine is suspended.
    public long createdTime;
    public String inviterId;
    public String chatName;

    public CreateFakeChatContinuation(NotifiedInviteIntoChatHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // The five leading arguments are typed positionally: four references and then the long.
        return this.processor.createFakeChat(null, null, null, null, 0L, this);
    }
}
