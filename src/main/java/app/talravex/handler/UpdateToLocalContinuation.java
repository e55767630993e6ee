/*
 * Keeps the suspended state of UpdateServiceChatNotificationTextHandler.updateToLocal, including
 * the text and a LocalChatState. invokeSuspend stores the resumed value, sets the re-entry bit and
 * calls updateToLocal again with this object.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT", f = "UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT.kt", l = {109, 119}, m = "updateToLocal", v = 2)
public final class UpdateToLocalContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final UpdateServiceChatNotificationTextHandler processor;
    public Object result;
    public int stateBits;

    public String text;
    // Holds the local chat state so the method can still use it after a suspension.
    public chatstate.LocalChatState localState;

    public UpdateToLocalContinuation(UpdateServiceChatNotificationTextHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // The continuation is the third argument, after two object parameters.
        return this.processor.updateToLocal(null, null, this);
    }
}
