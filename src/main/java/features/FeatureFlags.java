/*
 * Turns key-value store entries into Flag objects, which ServiceProvider constants hand out.
 */
package features;

import android.content.Context;

import app.bravodor.KvStore;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import locator.ServiceLocator;
import locator.ServiceProvider;

/** The app's feature switches, kept in the key-value store; an unset switch is off. */
public final class FeatureFlags {
    public static final ServiceProvider<Flag> SYNC_ENABLED = new ServiceProvider<Flag>() {
        @Override
        public Object resolve(Context context) {
            KvStore store = ServiceLocator.get(context, KvStore.provider);
            // The flag keeps the store and reads the key on every isEnabled call, so later writes
            // to the store show without resolving again.
            return (Flag) () -> store.getBoolean(BravoDorKey.FEATURE_SYNC_ENABLED);
        }
    };

    public interface Flag {
        boolean isEnabled();
    }
}
