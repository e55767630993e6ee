/*
 * Supplies the action run on app upgrade.
 */
package syncactions;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import locator.ServiceLocator;
import locator.ServiceProvider;
import sync.SyncService;
import syncscope.SyncScope;

public final class SyncActions {
    /** On upgrade: a full sync is requested. */
    public static final ServiceProvider<Function0<Unit>> RUN_ON_UPGRADE = new ServiceProvider<Function0<Unit>>() {
        @Override
        public Object resolve(Context context) {
            return (Function0<Unit>) () -> {
                // The service is looked up each time the action runs, with the context captured at
                // resolve time.
                ServiceLocator.get(context, SyncService.KEY).requestSync(SyncScope.SYNC_ALL);
                return Unit.INSTANCE;
            };
        }
    };
}
