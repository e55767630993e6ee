/*
 * Sets a long value under a key in mutable DataStore preferences.
 */
package prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class PreferenceWriters {
    public static void putLong(long value, MutablePreferences preferences, Preferences.Key<Long> key) {
        // Overwrites any value already stored under the key.
        preferences.set(key, value);
    }
}
