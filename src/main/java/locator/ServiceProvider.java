/*
 * Defines how one service is made. resolve may throw a resolution failure, which ServiceLocator
 * turns into an unchecked exception.
 */
package locator;

import android.content.Context;

import failure.ServiceFailure;

/** Resolves one service of the app. ServiceLocator caches what resolve returns. */
public abstract class ServiceProvider<T> {
    public abstract Object resolve(Context context)
            throws ServiceFailure.Resolution.ServiceUnavailableException, ServiceFailure.Resolution.ServiceLoadException;

    /** Hands a service that resolve made for the context on as the provider's answer, which the locator caches. */
    public static <S> S bind(Context context, S service) {
        // Returns the service as it is, with no wrapping or copy.
        return service;
    }
}
