/*
 * Gives static, typed access to the bravo_dor table. Each getter reads the stored text and parses
 * it, and each setter stores its value as text.
 */
package jp.naver.line.androij.db.bravodor.dao;

/** The bravo_dor key-value table. A missing key reads as null, or as the default given. */
public final class BravoDorDao {
    static final KeyValueTable TABLE = new KeyValueTable("bravo_dor");

    private BravoDorDao() {
    }

    public static String getString(KvKey key) {
        return TABLE.get(key);
    }

    public static void setString(KvKey key, String value) {
        TABLE.put(key, value);
    }

    public static long getLong(KvKey key, long defaultValue) {
        String value = TABLE.get(key);
        // Stored text that is not a number makes Long.parseLong throw NumberFormatException.
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public static void setLong(KvKey key, long value) {
        // For example, 42L is stored as the text 42.
        TABLE.put(key, value);
    }

    public static int getInt(KvKey key, int defaultValue) {
        String value = TABLE.get(key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public static void setInt(KvKey key, int value) {
        TABLE.put(key, value);
    }

    public static Boolean getBoolean(KvKey key) {
        String value = TABLE.get(key);
        // Boolean.valueOf reads only "true", in any letter case, as true; any other stored text
        // gives false.
        return value == null ? null : Boolean.valueOf(value);
    }

    public static void setBoolean(KvKey key, boolean value) {
        TABLE.put(key, value);
    }

    public static void remove(KvKey key) {
        TABLE.remove(key);
    }
}
