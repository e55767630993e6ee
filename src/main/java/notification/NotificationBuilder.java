/*
 * Collects a notification's text and tap intent in public fields, then builds it on the channel
 * named by its enum constant.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** What a notification shows, filled in by fields and made by build(). */
public final class NotificationBuilder {
    public final Context context;
    public final NotificationChannels.Channel channel;
    public CharSequence contentText;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, NotificationChannels.Channel channel) {
        this.context = context;
        this.channel = channel;
    }

    public Notification build() {
        // The channel id is the constant's name, so a channel under that id must already exist;
        // NotificationPoster creates it before posting. setAutoCancel removes the notification
        // when it is tapped.
        return new Notification.Builder(context, channel.name())
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
    }
}
