/*
 * Keeps the suspended state of NotifiedUpdateChatRoomBgmHandler.createChatIfNotExists. When the
 * coroutine resumes, invokeSuspend stores the delivered value in result and calls that method
 * again, passing this object as its continuation.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.NOTIFIED_UPDATE_CHATROOMBGM", f = "ChatRoomBgmOperations.kt", l = {75, 80, 94}, m = "createChatIfNotExists", v = 2)
public final class BgmCreateChatContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NotifiedUpdateChatRoomBgmHandler processor;
    public Object result;
    public int stateBits;

    public BgmCreateChatContinuation(NotifiedUpdateChatRoomBgmHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the low bits, which flags the
        // call as a re-entry.
        this.stateBits |= Integer.MIN_VALUE;
        return this.processor.createChatIfNotExists(0L, null, this);
    }
}
