package jp.naver.line.androij.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared executors. */
public final class AppExecutors {
    /** For disk work that must stay off the main thread; one thread, so tasks run in order. */
    public static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }
}
