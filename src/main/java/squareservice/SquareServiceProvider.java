/*
 * Gives callers the square service client found through the service locator, using the application
 * context.
 */
package squareservice;

import android.content.Context;

import appcontext.ApplicationContextProvider;
import failure.ServiceFailure;
import locator.ServiceLocator;
import locator.ServiceProvider;

/** Where the app gets its square service client: whatever is bound under SERVICE. */
public final class SquareServiceProvider {
    /** No square server can be reached from here: a client is bound under this key, or none is. */
    public static final ServiceProvider<SquareService> SERVICE = new ServiceProvider<SquareService>() {
        @Override
        public Object resolve(Context context) throws ServiceFailure.Resolution.ServiceUnavailableException {
            // This resolve() never returns a client; it always throws ServiceUnavailableException.
            throw new ServiceFailure.Resolution.ServiceUnavailableException("no square service is bound", null);
        }
    };

    private SquareServiceProvider() {
    }

    public static SquareService getClient() {
        // Uses the application context, so callers need no Context of their own.
        return ServiceLocator.get(ApplicationContextProvider.get(), SERVICE);
    }
}
