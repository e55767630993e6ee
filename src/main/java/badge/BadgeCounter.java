package badge;

import android.content.Context;

import locator.ServiceProvider;
import settings.SettingsStore;

/** The badge state (badge types, the square's recently joined member), in its own preferences file. */
public final class BadgeCounter extends SettingsStore {
    public static final ServiceProvider<BadgeCounter> KEY = new ServiceProvider<BadgeCounter>() {
        @Override
        public Object resolve(Context context) {
            return new BadgeCounter(context);
        }
    };

    private BadgeCounter(Context context) {
        super(context, "badge");
    }
}
