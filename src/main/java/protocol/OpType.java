package protocol;

/** The kinds of operation that the talk service records. */
public enum OpType {
    NOTIFIED_FORCE_SYNC,
    NOTIFIED_FRIEND_REQUEST,
    NOTIFIED_REDIRECT,
    REGISTER_USERID
}
