/*
 * Caches one component per key for the current application, and every access runs under the class
 * lock. lookup notices a different application object and clears all entries, registered ones
 * included, before it reads. register and get both pass through it first.
 */
package component;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import failure.ComponentFailure;

/**
 * The app's registry: one instance per key for the running application. A new application starts
 * an empty registry.
 */
public final class Components {
    private static Context application;
    private static final Map<Object, Object> instances = new HashMap<>();

    private Components() {
    }

    /** Returns what is registered under the key, or null; a new application empties the registry. */
    public static synchronized Object lookup(Context context, Object key) {
        // An Application is used as it is, as is any context whose getApplicationContext is null;
        // any other context is reduced to its application.
        Context app = context instanceof Application || context.getApplicationContext() == null
                ? context : context.getApplicationContext();
        if (app != application) {
            application = app;
            instances.clear();
        }
        return instances.get(key);
    }

    /** Puts an instance under a key, in place of what the key would create. */
    public static synchronized void register(Context context, Object key, Object instance) {
        // Run for its side effect: it switches to this context's application first, so the put
        // below survives the next lookup.
        lookup(context, key);
        instances.put(key, instance);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, ComponentProvider<T> provider) {
        Object component;
        synchronized (Components.class) {
            component = lookup(context, provider);
            if (component == null) {
                try {
                    // Built with the stored application, not the caller's context; a null result
                    // is stored as null, so the next get calls create again.
                    component = provider.create(application);
                } catch (ComponentFailure e) {
                    // Runtime exceptions from create are not caught here, and a failed create
                    // caches nothing.
                    throw new IllegalStateException(e);
                }
                instances.put(provider, component);
            }
        }
        // The cast is unchecked: an instance of another type registered under the provider fails
        // only where the caller uses it as T.
        return (T) component;
    }
}
