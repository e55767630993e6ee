/*
 * The callback through which profile attribute changes reach their holders.
 */
package profile;

import attribute.ProfileAttributes;

/** Told when attributes of the user's own profile change. */
public interface ProfileListener {
    void onProfileChanged(ProfileAttributes attributes);
}
