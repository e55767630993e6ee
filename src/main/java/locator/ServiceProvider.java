package locator;

import android.content.Context;

import failure.ServiceFailure;

/** Resolves one service of the app. ServiceLocator caches what resolve returns. */
public abstract class ServiceProvider<T> {
    public abstract Object resolve(Context context)
            throws ServiceFailure.Resolution.ServiceUnavailableException, ServiceFailure.Resolution.ServiceLoadException;
}
