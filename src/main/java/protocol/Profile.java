/*
 * The service's profile record, with a check for whether a user id is set.
 */
package protocol;

/** The user's own profile as the talk service holds it. */
public class Profile {
    public String mid;
    public String displayName;
    public String userid;

    public boolean isSetUserid() {
        // An empty string still counts as set; only null does not.
        return userid != null;
    }
}
