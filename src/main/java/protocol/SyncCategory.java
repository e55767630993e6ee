/*
 * Maps forced-sync categories to and from their integer wire values.
 */
package protocol;

/** What a forced sync covers, by its wire value. */
public enum SyncCategory {
    PROFILE(1),
    SETTINGS(2),
    OPERATION(3),
    CONTACT(4);

    private final int value;

    SyncCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Null for a value that no category has. */
    public static SyncCategory findByValue(int value) {
        for (SyncCategory category : values()) {
            if (category.value == value) {
                return category;
            }
        }
        return null;
    }
}
