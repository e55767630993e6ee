/*
 * Hands out the talk service client by looking it up in the service locator under the SERVICE key.
 * The key's own resolve never builds a client; it always throws ServiceUnavailableException with
 * no cause.
 */
package talkservice;

import android.content.Context;

import appcontext.ApplicationContextProvider;
import failure.ServiceFailure;
import locator.ServiceLocator;
import locator.ServiceProvider;

/** Where the app gets its talk service client: whatever is bound under SERVICE. */
public final class TalkServiceProvider {
    /** No talk server can be reached from here: a client is bound under this key, or none is. */
    public static final ServiceProvider<TalkService> SERVICE = new ServiceProvider<TalkService>() {
        @Override
        public Object resolve(Context context) throws ServiceFailure.Resolution.ServiceUnavailableException {
            throw new ServiceFailure.Resolution.ServiceUnavailableException("no talk service is bound", null);
        }
    };

    private TalkServiceProvider() {
    }

    /**
     * Each call repeats the lookup through ServiceLocator with the application context; nothing is
     * kept here between calls.
     */
    public static TalkService getClient() {
        return ServiceLocator.get(ApplicationContextProvider.get(), SERVICE);
    }
}
