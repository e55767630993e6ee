package appsettings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.function.Supplier;

import locator.ServiceProvider;

public final class AppSettingsKeys {
    /** The reminder service, made when it is first asked for. */
    public static final ServiceProvider<Supplier<ReminderService>> REMINDER_SERVICE = new ServiceProvider<Supplier<ReminderService>>() {
        @Override
        public Object resolve(Context context) {
            return (Supplier<ReminderService>) () -> new ReminderService(context);
        }
    };

    /** The reminders the user set, in their own preferences file. */
    public static final class ReminderService {
        private final SharedPreferences reminders;

        ReminderService(Context context) {
            this.reminders = context.getSharedPreferences("reminders", Context.MODE_PRIVATE);
        }

        public void clear() {
            reminders.edit().clear().commit();
        }
    }
}
