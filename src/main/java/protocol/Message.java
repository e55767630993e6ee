/*
 * A chat message as the service sends it, with a copy method for changing it without touching the
 * original.
 */
package protocol;

/** A chat message as the talk service carries it. */
public class Message implements Cloneable {
    public String id;
    public String from;
    /** The chat's id. */
    public String to;
    /** Null while the service holds the content. */
    public String text;
    public String stickerId;
    public long createdTime;
    public boolean toSquareChat;

    public Message deepCopy() {
        try {
            // Object.clone copies every field; all of them are Strings or primitives, so the copy
            // shares nothing mutable, and since the class is Cloneable the catch cannot run.
            return (Message) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
