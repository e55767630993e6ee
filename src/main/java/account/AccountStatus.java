/*
 * Holds two account flags, handed out through the service locator under KEY and shared by readers
 * and writers through public volatile fields.
 */
package account;

import android.content.Context;

import locator.ServiceProvider;

/** The account's state: active until the service deactivates it, limited while it restricts it. */
public final class AccountStatus {
    public static final ServiceProvider<AccountStatus> KEY = new ServiceProvider<AccountStatus>() {
        @Override
        public Object resolve(Context context) {
            // Each resolve builds a fresh instance that starts active and not limited.
            return new AccountStatus();
        }
    };

    public volatile boolean active = true;
    public volatile boolean limited;

    public boolean isActive() {
        return active;
    }

    public boolean isLimited() {
        return limited;
    }
}
