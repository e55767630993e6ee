/*
 * Holds the app's one background executor, whose single thread is named "background".
 */
package jp.naver.line.androij.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared executors. */
public final class AppExecutors {
    /** One thread, so background jobs run in the order they were handed in. */
    public static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "background");
        // A daemon thread does not keep the JVM from exiting while jobs are still queued.
        thread.setDaemon(true);
        return thread;
    });

    private AppExecutors() {
    }
}
