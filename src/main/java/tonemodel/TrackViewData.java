/*
 * Immutable value of an availability flag, a popup type and a landing URL, set once by the
 * constructor; the strings may be null.
 */
package tonemodel;

/** Whether a track can be set as a tone, with the popup and landing page that the server names. */
public final class TrackViewData {
    public final boolean available;
    public final String popupType;
    public final String landingUrl;

    public TrackViewData(boolean available, String popupType, String landingUrl) {
        this.available = available;
        this.popupType = popupType;
        this.landingUrl = landingUrl;
    }
}
