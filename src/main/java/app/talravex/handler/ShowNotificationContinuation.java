/*
 * Keeps the suspended state of UpdateServiceChatNotificationTextHandler.showNotification. A
 * timestamp, a NotificationState and the notification text stay on this object between
 * suspensions. invokeSuspend stores the resumed value and calls showNotification again with this
 * continuation.
 */
package app.talravex.handler;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "jp.naver.line.androij.talravex.processor.impl.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT", f = "UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT.kt", l = 96, m = "showNotification", v = 2)
public final class ShowNotificationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final UpdateServiceChatNotificationTextHandler processor;
    public Object result;
    public int stateBits;

    /**
     * A primitive long, kept unboxed between suspensions.
     */
    public long timestamp;
    public UpdateServiceChatNotificationTextHandler.NotificationState notificationState;
    public String text;

    public ShowNotificationContinuation(UpdateServiceChatNotificationTextHandler processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // The arguments are an object, a long and an object, followed by this continuation.
        return this.processor.showNotification(null, 0L, null, this);
    }
}
