/*
 * Recovers from a corrupted preferences store. It casts its argument to CorruptionException,
 * reports the data store's storeName to the STORE_RECOVERY component of its context, and returns
 * empty preferences to use in place of the bad data.
 */
package app.customsplash;

import component.Components;
import jp.naver.line.androij.customsplash.CustomSplashConfigDataStore;
import keys.ComponentKeys;

public final class SplashStoreAction implements kotlin.jvm.functions.Function1 {
    public final CustomSplashConfigDataStore dataStore;

    public SplashStoreAction(CustomSplashConfigDataStore dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public Object invoke(Object exception) {
        ((androidx.datastore.core.CorruptionException) exception).getClass();

        Components.get(this.dataStore.context, ComponentKeys.STORE_RECOVERY).onCorrupted(this.dataStore.storeName);
        // Returning empty preferences lets reads continue with no stored values instead of
        // failing.
        return androidx.datastore.preferences.core.PreferencesFactory.createEmpty();
    }
}
