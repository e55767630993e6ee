/*
 * Pairs a user's mid with the name shown for them; both fields are fixed at construction.
 */
package member;

/** A user as a chat member or contact. */
public final class MemberInfo {
    public final String mid;
    public final String displayName;

    public MemberInfo(String mid, String displayName) {
        this.mid = mid;
        this.displayName = displayName;
    }
}
