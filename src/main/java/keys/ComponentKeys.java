/*
 * Declares the lookup key for the store-recovery component; Components calls create to build it.
 */
package keys;

import android.content.Context;

import component.ComponentProvider;

/** Keys of the app-wide components that are looked up through Components. */
public final class ComponentKeys {
    public static final ComponentProvider<StoreRecovery> STORE_RECOVERY = new ComponentProvider<StoreRecovery>() {
        @Override
        public Object create(Context context) {
            // Each call returns a new, empty record.
            return new StoreRecovery();
        }
    };

    private ComponentKeys() {
    }
}
