/*
 * Immutable value of four strings for one ring tone, stored as given by the constructor; none of
 * them is checked for null.
 */
package tonemodel;

/** A ring tone as the app shows it. */
public final class RingToneData {
    public final String trackId;
    public final String title;
    public final String artist;
    public final String details;

    public RingToneData(String trackId, String title, String artist, String details) {
        this.trackId = trackId;
        this.title = title;
        this.artist = artist;
        this.details = details;
    }
}
