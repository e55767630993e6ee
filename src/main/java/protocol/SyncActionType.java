/*
 * Maps forced-sync action types to and from their integer wire values.
 */
package protocol;

/** How a forced sync is carried out, by its wire value. */
public enum SyncActionType {
    SYNC(1),
    RESET(2);

    private final int value;

    SyncActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Null for a value that no action type has. */
    public static SyncActionType findByValue(int value) {
        for (SyncActionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
