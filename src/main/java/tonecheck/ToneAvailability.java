/*
 * Immutable value of three fields set by the constructor as given; popupType and landingUrl are
 * not checked, so either may be null.
 */
package tonecheck;

/** The tone server's availability answer for a track and tone type. */
public final class ToneAvailability {
    public final boolean available;
    public final String popupType;
    public final String landingUrl;

    public ToneAvailability(boolean available, String popupType, String landingUrl) {
        this.available = available;
        this.popupType = popupType;
        this.landingUrl = landingUrl;
    }
}
