/*
 * Builds a key-value store in which every read and write goes straight to the static BravoDorDao
 * calls, with no state of its own. The typed getters return primitives, and getBoolean turns a
 * null into false.
 */
package app.bravodor;

import android.content.Context;

import component.ComponentProvider;
import jp.naver.line.androij.db.bravodor.dao.BravoDorDao;
import jp.naver.line.androij.db.bravodor.dao.KvKey;

/** Makes the KvStore over the bravo_dor table of the main database. */
final class KvStoreFactory extends ComponentProvider<KvStore> {
    @Override
    public Object create(Context context) {
        // Returns a new store each time create runs; each one holds no state.
        return new KvStore() {
            @Override
            public void setString(KvKey key, String value) {
                BravoDorDao.setString(key, value);
            }

            @Override
            public String getString(KvKey key) {
                return BravoDorDao.getString(key);
            }

            @Override
            public long getLong(KvKey key) {
                // Sends 0L to the DAO along with the key, as getInt does with 0.
                return BravoDorDao.getLong(key, 0L);
            }

            @Override
            public void setLong(KvKey key, long value) {
                BravoDorDao.setLong(key, value);
            }

            @Override
            public void setInt(KvKey key, int value) {
                BravoDorDao.setInt(key, value);
            }

            @Override
            public boolean getBoolean(KvKey key) {
                // Boolean.TRUE.equals turns a null or false from the DAO into false, so a missing
                // value never unboxes into a NullPointerException.
                return Boolean.TRUE.equals(BravoDorDao.getBoolean(key));
            }

            @Override
            public int getInt(KvKey key) {
                return BravoDorDao.getInt(key, 0);
            }

            @Override
            public void setBoolean(KvKey key, boolean value) {
                BravoDorDao.setBoolean(key, value);
            }

            @Override
            public void remove(KvKey key) {
                BravoDorDao.remove(key);
            }
        };
    }
}
