/*
 * Stores string settings in a private SharedPreferences file, one file per instance, chosen by the
 * constructor. The three operations each suspend onto the IO dispatcher, so callers on the main
 * thread do no disk or network work themselves. sync() copies one key from the talk service's
 * settings map into the file.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.thrift.TException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import locator.ServiceProvider;
import talkservice.TalkServiceProvider;

/** The app's settings, in a preferences file; reads and writes suspend onto the IO dispatcher. */
public class SettingsStore {
    public static final ServiceProvider<SettingsStore> KEY = new ServiceProvider<SettingsStore>() {
        @Override
        public Object resolve(Context context) {
            return new SettingsStore(context, "settings");
        }
    };

    private final SharedPreferences prefs;

    /**
     * Protected, so a subclass can use another file; KEY's instance uses "settings".
     */
    protected SettingsStore(Context context, String fileName) {
        this.prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** Suspends; gives the value, or null for none. */
    public Object get(String key, Continuation<? super String> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> prefs.getString(key, null), continuation);
    }

    /** Suspends until the value is written. */
    public Object put(String key, String value, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> {
            // commit() writes synchronously, which is allowed on the IO thread and means the
            // suspension ends only once the value is on disk.
            prefs.edit().putString(key, value).commit();
            return Unit.INSTANCE;
        }, continuation);
    }

    /** Suspends: takes the value from the talk service; when that fails, the value stays. */
    public Object sync(String key, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> {
            try {
                // A key missing from the service's map gives null, and putString with null removes
                // the key from the file.
                prefs.edit().putString(key, TalkServiceProvider.getClient().getSettings().get(key)).commit();
            } catch (TException e) {
                // Not synced; a later sync tries again.
            }
            return Unit.INSTANCE;
        }, continuation);
    }
}
