/*
 * Declares a typed key-value store keyed by KvKey, with get, set and remove for strings, longs,
 * ints and booleans. Implementations come from KvStoreProvider, which builds one through
 * ComponentProvider.createFrom with a new KvStoreFactory.
 */
package app.bravodor;

import android.content.Context;

import component.ComponentProvider;
import failure.ComponentFailure;
import jp.naver.line.androij.db.bravodor.dao.KvKey;

public interface KvStore {
    /**
     * Every caller reaches the same provider object through this field.
     */
    KvStore.KvStoreProvider provider = KvStoreProvider.instance;

    void setString(KvKey key, String value);

    String getString(KvKey key);

    long getLong(KvKey key);

    void setLong(KvKey key, long value);

    void setInt(KvKey key, int value);

    boolean getBoolean(KvKey key);

    int getInt(KvKey key);

    void setBoolean(KvKey key, boolean value);

    void remove(KvKey key);

    public static final class KvStoreProvider extends ComponentProvider {
        public static final KvStoreProvider instance = new KvStoreProvider();

        @Override
        public final Object create(Context context)
                throws ComponentFailure.Creation.FactoryException, ComponentFailure.Creation.InitException {
            return (KvStore) ComponentProvider.createFrom(context, new KvStoreFactory());
        }
    }
}
