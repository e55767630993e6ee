/*
 * Declares how a built notification gets posted under an id.
 */
package notifier;

import notification.NotificationBuilder;

/** Shows a notification to the user under an id; a later one under the same id replaces it. */
public interface Notifier {
    void post(int id, NotificationBuilder builder);
}
