/*
 * Names the group that members are invited to; it is set once and never changed.
 */
package jp.naver.line.androij.activity.homev2.groupinvitation;

/** The group that members are invited to. */
public final class InviteTarget {
    public final String groupId;

    public InviteTarget(String groupId) {
        this.groupId = groupId;
    }
}
