/*
 * Writes whether the more menu service is on into the key-value store; its only instance comes
 * from KEY, which ServiceLocator resolves once and then caches.
 */
package jp.naver.line.androij.service;

import android.content.Context;

import app.bravodor.KvStore;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import locator.ServiceLocator;
import locator.ServiceProvider;

/** The more menu's service; whether it is on is kept in the key-value store. */
public final class MoreMenuService {
    /**
     * Builds the service over the KvStore that ServiceLocator hands out, so every write lands in
     * the app's shared store.
     */
    public static final ServiceProvider<MoreMenuService> KEY = new ServiceProvider<MoreMenuService>() {
        @Override
        public Object resolve(Context context) {
            return new MoreMenuService(ServiceLocator.get(context, KvStore.provider));
        }
    };

    private final KvStore store;

    private MoreMenuService(KvStore store) {
        this.store = store;
    }

    public void setEnabled(boolean enabled) {
        store.setBoolean(BravoDorKey.MORE_MENU_SERVICE_ENABLED, enabled);
    }
}
