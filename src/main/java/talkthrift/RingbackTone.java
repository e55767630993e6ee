/*
 * Carries a ringback tone's four string fields as one immutable value; they are stored unchecked
 * at construction and never change afterwards.
 */
package talkthrift;

/** The ringback tone that the talk server holds for the user. */
public final class RingbackTone {
    public final String trackId;
    public final String title;
    public final String artist;
    public final String details;

    public RingbackTone(String trackId, String title, String artist, String details) {
        this.trackId = trackId;
        this.title = title;
        this.artist = artist;
        this.details = details;
    }
}
