/*
 * Holds the tone server client and the profile provider as public final fields, fixed at
 * construction; neither reference is checked for null.
 */
package tonecheck;

import tonemodel.ProfileProvider;
import toneserver.ToneServerClient;

/** Checks a track's availability and expiry on the tone server for the user of the profile. */
public final class ToneCheckDataSource {
    public final ToneServerClient serverClient;
    public final ProfileProvider profileProvider;

    public ToneCheckDataSource(ToneServerClient serverClient, ProfileProvider profileProvider) {
        this.serverClient = serverClient;
        this.profileProvider = profileProvider;
    }
}
