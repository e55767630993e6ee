package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.naver.line.androij.db.bravodor.dao.BravoDorDao;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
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
    private static final Object SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        AppUpgrader.runBlocking((scope, continuation) -> migrateHasVisitedFontSetting(context, (Continuation<? super Unit>) continuation));
    }

    @Override
    public void postUpgradeApp(Context context) {
        AppUpgrader.runBlocking((scope, continuation) -> syncPhoneRegistrationSettingIfLoggedIn(context, (Continuation<? super Unit>) continuation));
    }

    public Object migrateHasVisitedFontSetting(Context context, Continuation<? super Unit> continuation) {
        MigrateFontSettingContinuation c;
        if (continuation instanceof MigrateFontSettingContinuation
                && (((MigrateFontSettingContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (MigrateFontSettingContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new MigrateFontSettingContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.settings = ServiceLocator.get(context, SettingsStore.KEY);
                c.label = 1;
                if ((result = c.settings.get(HAS_VISITED_FONT_SETTING, c)) == SUSPENDED) {
                    return SUSPENDED;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                Boolean old = BravoDorDao.getBoolean(BravoDorKey.HAS_VISITED_FONT_SETTING);
                if (result != null || old == null) {
                    return Unit.INSTANCE;
                }
                c.label = 2;
                if ((result = c.settings.put(HAS_VISITED_FONT_SETTING, old.toString(), c)) == SUSPENDED) {
                    return SUSPENDED;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                BravoDorDao.remove(BravoDorKey.HAS_VISITED_FONT_SETTING);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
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
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(c.result);
                // Logged in while an auth token is kept.
                if (BravoDorDao.getString(BravoDorKey.AUTH_TOKEN) == null) {
                    return Unit.INSTANCE;
                }
                c.label = 1;
                if (ServiceLocator.get(context, SettingsStore.KEY).sync(PHONE_REGISTRATION, c) == SUSPENDED) {
                    return SUSPENDED;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(c.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
