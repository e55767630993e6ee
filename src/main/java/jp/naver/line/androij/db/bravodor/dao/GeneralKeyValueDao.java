/*
 * Gives typed access to the general_key_value table, keyed only by GeneralKey; values are stored
 * as text and parsed back.
 */
package jp.naver.line.androij.db.bravodor.dao;

/** The general key-value table. */
public final class GeneralKeyValueDao {
    private static final KeyValueTable TABLE = new KeyValueTable("general_key_value");

    private GeneralKeyValueDao() {
    }

    public static void putLong(GeneralKey key, long value) {
        TABLE.put(key, value);
    }

    public static long getLong(GeneralKey key, long defaultValue) {
        String value = TABLE.get(key);
        // A missing key gives the default, and non-numeric text throws NumberFormatException.
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public static int getInt(GeneralKey key, int defaultValue) {
        String value = TABLE.get(key);
        // A value beyond int range, such as a large one stored by putLong, makes Integer.parseInt
        // throw.
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public static void putInt(GeneralKey key, int value) {
        TABLE.put(key, value);
    }
}
