/*
 * Lists the two policies that getNotificationPolicy maps an operation to.
 */
package processor;

/** Whether handling an operation may notify the user. */
public enum NotificationPolicy {
    ALLOW_NOTIFICATION,
    PREVENT_NOTIFICATION
}
