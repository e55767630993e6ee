/*
 * Two upgrade hooks, each blocking on one suspend method through AppUpgrader.runBlocking. Each
 * suspend method keeps its progress in a continuation object of its own type and reuses that
 * object when it is entered again. The method then passes the label, the result and a setter for
 * the label to an AppUpgrader helper. The font flag step needs only the settings store, looked up
 * on first entry. The phone registration step reaches the settings store only when logged in.
 */
package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import locator.ServiceLocator;
import settings.SettingsStore;
import upgrade.UpgradeTask;

/**
 * 15.0.0: the visited-font-setting flag moves from the key-value store into the settings store;
 * the phone registration setting is synced when logged in.
 */
public final class UpgradeV15_0_0Task implements UpgradeTask {
    public static final String HAS_VISITED_FONT_SETTING = "has_visited_font_setting";
    public static final String PHONE_REGISTRATION = "phone_registration";

    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        AppUpgrader.runBlocking(c -> migrateHasVisitedFontSetting(context, c));
    }

    @Override
    public void postUpgradeApp(Context context) {
        AppUpgrader.runBlocking(c -> syncPhoneRegistrationSettingIfLoggedIn(context, c));
    }

    public Object migrateHasVisitedFontSetting(Context context, Continuation<? super Unit> continuation) {
        MigrateFontSettingContinuation c;
        // A continuation of this method's own type whose label has the top bit set counts as a
        // re-entry: the bit is cleared and the same object is reused, so its label and store carry
        // over. Any other continuation is wrapped in a new state object.
        if (continuation instanceof MigrateFontSettingContinuation
                && (((MigrateFontSettingContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (MigrateFontSettingContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new MigrateFontSettingContinuation(this, (ContinuationImpl) continuation);
            // The store is looked up only on first entry and kept in the state object, so a
            // re-entry works on the same instance.
            c.settings = ServiceLocator.get(context, SettingsStore.KEY);
        }
        // c is assigned in two branches, so it is not effectively final; the lambda writes the
        // label back through this final copy.
        MigrateFontSettingContinuation state = c;
        // The target store, the new key name and the old key-value key are passed together, with c
        // serving as both continuation and state holder.
        return AppUpgrader.moveInto(c.settings, HAS_VISITED_FONT_SETTING, BravoDorKey.HAS_VISITED_FONT_SETTING, c, c.label, c.result, label -> state.label = label);
    }

    public Object syncPhoneRegistrationSettingIfLoggedIn(Context context, Continuation<? super Unit> continuation) {
        PhoneRegistrationSyncContinuation c;
        if (continuation instanceof PhoneRegistrationSyncContinuation
                && (((PhoneRegistrationSyncContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (PhoneRegistrationSyncContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new PhoneRegistrationSyncContinuation(this, (ContinuationImpl) continuation);
        }
        PhoneRegistrationSyncContinuation state = c;
        // Sync is requested only when AppUpgrader.loggedIn() is true; otherwise the block yields
        // Unit and no request is made. The same state object is handed to sync as its
        // continuation.
        return AppUpgrader.once(c.label, c.result, label -> state.label = label,
                () -> AppUpgrader.loggedIn() ? ServiceLocator.get(context, SettingsStore.KEY).sync(PHONE_REGISTRATION, state) : Unit.INSTANCE);
    }
}
