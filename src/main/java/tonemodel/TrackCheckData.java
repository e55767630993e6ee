/*
 * Immutable pair of the expiry flag and a landing URL, both set once by the constructor and left
 * unchecked.
 */
package tonemodel;

/** Whether a track has expired, with the landing page to renew it (null when there is none). */
public final class TrackCheckData {
    public final boolean expired;
    public final String landingUrl;

    public TrackCheckData(boolean expired, String landingUrl) {
        this.expired = expired;
        this.landingUrl = landingUrl;
    }
}
