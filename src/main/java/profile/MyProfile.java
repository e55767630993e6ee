/*
 * Keeps the user's own profile attributes in memory, merging in each change that a profile
 * listener hands it; its provider builds one empty instance. Both maps are concurrent, so readers
 * on other threads see the merged values.
 */
package profile;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import attribute.ProfileAttribute;
import attribute.ProfileAttributes;
import locator.ServiceProvider;
import protocol.Profile;

/** The user's own profile as the app last learned it. */
public final class MyProfile implements ProfileListener {
    public static final ServiceProvider<MyProfile> KEY = new ServiceProvider<MyProfile>() {
        @Override
        public Object resolve(Context context) {
            return new MyProfile();
        }
    };

    public final Map<ProfileAttribute, Object> values = new ConcurrentHashMap<>();
    public final Map<String, Profile> multiProfiles = new ConcurrentHashMap<>();

    @Override
    public void onProfileChanged(ProfileAttributes attributes) {
        // A later change overwrites an attribute and no attribute is ever removed;
        // ConcurrentHashMap rejects nulls, so a null key or value in the incoming map throws
        // NullPointerException.
        values.putAll(attributes.values);
    }
}
