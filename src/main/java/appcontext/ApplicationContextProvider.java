package appcontext;

import android.content.Context;

/** Holds the application context for code that has none at hand. */
public final class ApplicationContextProvider {
    private static volatile Context context;

    private ApplicationContextProvider() {
    }

    public static void set(Context applicationContext) {
        context = applicationContext;
    }

    public static Context get() {
        return context;
    }
}
