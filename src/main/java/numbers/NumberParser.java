/*
 * Parses numbers, returning a fallback value on null or bad text.
 */
package numbers;

/** Number parsing that falls back to a given value instead of throwing. */
public final class NumberParser {
    private NumberParser() {
    }

    public static long parseLong(long fallback, String text) {
        try {
            // Example: " 42 " parses to 42. Null, "4x", blank text or a value past Long's range
            // all return the fallback.
            return text == null ? fallback : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
