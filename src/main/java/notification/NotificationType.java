/*
 * Gives each notification type its own fixed id. The ids are distinct, so no two types replace
 * each other's notification.
 */
package notification;

/** The app's notifications; the primary id is the one a notification of the type is posted under. */
public enum NotificationType {
    NEW_FRIEND_REQUESTS(1001),
    DESKTOP_LOGIN(1002),
    JOINED_MEMBER(1003),
    SERVICE_CHAT(1004);

    private final int primaryId;

    NotificationType(int primaryId) {
        this.primaryId = primaryId;
    }

    public int getPrimaryId() {
        return primaryId;
    }
}
