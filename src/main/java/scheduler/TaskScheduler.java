/*
 * The scheduler entry point, whose provider builds an OperationSync, so sync() is the operation
 * sync.
 */
package scheduler;

import android.content.Context;

import locator.ServiceProvider;
import sync.OperationSync;

/** Runs the app's scheduled work; sync() runs the operation sync now and tells whether it went through. */
public interface TaskScheduler {
    ServiceProvider<TaskScheduler> KEY = new ServiceProvider<TaskScheduler>() {
        @Override
        public Object resolve(Context context) {
            return new OperationSync(context);
        }
    };

    /**
     * Runs on the calling thread and returns only after the sync ends.
     */
    boolean sync();
}
