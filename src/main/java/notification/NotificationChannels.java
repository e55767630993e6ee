/*
 * Names the app's notification channels; each constant's name serves as the channel id.
 */
package notification;

/** The app's notification channels. */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    public enum Channel {
        FRIEND_REQUEST,
        DESKTOP_LOGIN,
        CHAT
    }
}
