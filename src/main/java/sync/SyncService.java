/*
 * The sync entry point, whose provider builds an OperationSync.
 */
package sync;

import android.content.Context;

import locator.ServiceProvider;
import syncscope.SyncScope;

/** Syncs the app with the talk service's operations. */
public interface SyncService {
    ServiceProvider<SyncService> KEY = new ServiceProvider<SyncService>() {
        @Override
        public Object resolve(Context context) {
            return new OperationSync(context);
        }
    };

    /**
     * With OperationSync this runs the sync at once on the calling thread.
     */
    void requestSync(SyncScope scope);
}
