package caches;

import android.content.Context;

import java.io.File;

import jp.naver.line.androij.CleanupHelper;
import locator.ServiceProvider;

/** A cache folder of the app; MAIN is the one the app's services cache their data in. */
public final class CacheServices {
    public static final ServiceProvider<CacheServices> MAIN = new ServiceProvider<CacheServices>() {
        @Override
        public Object resolve(Context context) {
            return new CacheServices(new File(context.getCacheDir(), "main"));
        }
    };

    private final File folder;

    private CacheServices(File folder) {
        this.folder = folder;
    }

    public void clearAll() {
        CleanupHelper.deleteContents(folder);
    }
}
