/*
 * Immutable pair of the expired flag and a landing URL, stored as given without checks.
 */
package tonecheck;

/** The tone server's expiry answer for a track and tone type. */
public final class ToneExpiry {
    public final boolean expired;
    public final String landingUrl;

    public ToneExpiry(boolean expired, String landingUrl) {
        this.expired = expired;
        this.landingUrl = landingUrl;
    }
}
