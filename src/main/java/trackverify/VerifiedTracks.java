/*
 * Wraps an Iterable of track ids as given; it is neither copied nor checked.
 */
package trackverify;

/** The track ids that the tone server verifies for the user. */
public final class VerifiedTracks {
    public final Iterable<String> trackIds;

    public VerifiedTracks(Iterable<String> trackIds) {
        this.trackIds = trackIds;
    }
}
