/*
 * Holds the tone server client and the profile provider as public final fields, fixed at
 * construction; neither reference is checked for null.
 */
package trackverify;

import tonemodel.ProfileProvider;
import toneserver.ToneServerClient;

/** Verifies track ids on the tone server for the user of the profile. */
public final class TrackVerifyDataSource {
    public final ToneServerClient serverClient;
    public final ProfileProvider profileProvider;

    public TrackVerifyDataSource(ToneServerClient serverClient, ProfileProvider profileProvider) {
        this.serverClient = serverClient;
        this.profileProvider = profileProvider;
    }
}
