package sync;

import android.content.Context;

import scheduler.TaskScheduler;
import syncscope.SyncScope;

/**
 * The app's sync: fetches the operations that the talk service holds after the last revision and
 * hands each to the processor registered for its type.
 */
public final class OperationSync implements SyncService, TaskScheduler {
    private final Context context;

    public OperationSync(Context context) {
        this.context = context;
    }

    @Override
    public void requestSync(SyncScope scope) {
        sync();
    }

    @Override
    public void sync() {
        // Filled by the talk operations area.
        throw new UnsupportedOperationException("operation sync");
    }
}
