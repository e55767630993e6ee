/*
 * Carries the group id of one invitation, fixed when the object is made.
 */
package invitation;

/** An invitation of one user: the group that the user is invited to. */
public final class InviteRequest {
    public final String groupId;

    public InviteRequest(String groupId) {
        this.groupId = groupId;
    }
}
