/*
 * Resolves each service through its provider on first use and registers the result with
 * Components, so later lookups return the same object.
 */
package locator;

import android.content.Context;

import app.bravodor.KvStore;
import component.Components;
import failure.ServiceFailure;

/** Where the app's code looks up its services and components, once per application. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    /** KvStore's provider is declared raw, so its lookup is typed here. */
    public static KvStore get(Context context, KvStore.KvStoreProvider provider) {
        return (KvStore) Components.get(context, provider);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, ServiceProvider<T> provider) {
        // Holding the Components class lock across lookup, resolve and register keeps two threads
        // from resolving the same provider twice.
        synchronized (Components.class) {
            Object service = Components.lookup(context, provider);
            if (service == null) {
                try {
                    // The application context is passed, so a resolved service does not hold on to
                    // an activity.
                    service = provider.resolve(context.getApplicationContext());
                } catch (ServiceFailure e) {
                    // Turns ServiceFailure into an unchecked exception, so callers need no throws
                    // clause but still get an exception when a service is unavailable.
                    throw new IllegalStateException(e);
                }
                Components.register(context, provider, service);
            }
            // The cast is unchecked, so a provider that returns the wrong type fails at the
            // caller's assignment.
            return (T) service;
        }
    }

    /** Binds an instance under a key (a provider), in place of what the key would make. */
    public static void register(Context context, Object key, Object instance) {
        // A later get finds this instance through lookup and never calls the key's resolve.
        Components.register(context, key, instance);
    }
}
