/*
 * Posts a built notification under an id after making sure its channel exists.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import notifier.Notifier;

/** Posts the app's notifications, creating each one's channel first. */
public final class NotificationPoster implements Notifier {
    public static final NotificationPoster INSTANCE = new NotificationPoster();

    private NotificationPoster() {
    }

    @Override
    public void post(int id, NotificationBuilder builder) {
        NotificationManager manager = builder.context.getSystemService(NotificationManager.class);
        String channel = builder.channel.name();
        // Creating a channel whose id already exists keeps that channel's importance and updates
        // only its name, so this can run on every post.
        manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
        // A notification already posted under this id is replaced.
        manager.notify(id, builder.build());
    }
}
