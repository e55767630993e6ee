/*
 * A single change fetched from the talk service; its type selects the processor that handles it.
 */
package protocol;

/** One change recorded by the talk service, at its revision. */
public class Operation {
    public long revision;
    public OpType type;
    /** The request that caused it, or 0. */
    public int reqSeq;
    public String param1;
    public String param2;
    public String param3;
    public long createdTime;
    /** The message of a message operation. */
    public Message message;
    /** Set when the change should reach the user without a notification. */
    public boolean notificationDisabled;

    /**
     * Only type and the first two params are set here; the rest keep 0, null or false until
     * assigned.
     */
    public Operation(OpType type, String param1, String param2) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
    }
}
