/*
 * Empties the app's cache/temp folder, recursively, and keeps the folder itself; TASK wraps that
 * call so it can run later.
 */
package jp.naver.line.androij;

import java.io.File;

import appcontext.ApplicationContextProvider;

/** Removes what the app leaves behind in its temp folder. */
public final class CleanupHelper {
    public static final Runnable TASK = () -> deleteContents(new File(ApplicationContextProvider.get().getCacheDir(), "temp"));

    /** Deletes everything inside the folder, which stays. */
    public static void deleteContents(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children are emptied first, because File.delete removes a directory only once it
                // is empty.
                deleteContents(file);
                file.delete();
            }
        }
    }
}
