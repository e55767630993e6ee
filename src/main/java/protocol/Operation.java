package protocol;

/** One change recorded by the talk service, at its revision. */
public class Operation {
    public long revision;
    public OpType type;
    /** The request that caused it, or 0. */
    public int reqSeq;
    public String param1;
    public String param2;
    /** Set when the change should reach the user without a notification. */
    public boolean notificationDisabled;

    public Operation(OpType type, String param1, String param2) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
    }
}
