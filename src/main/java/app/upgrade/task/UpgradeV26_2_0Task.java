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

/** 26.2.0: the home notification settings are synced when logged in. */
public final class UpgradeV26_2_0Task implements UpgradeTask {
    public static final String HOME_NOTIFICATION = "home_notification";

    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
    }

    @Override
    public void postUpgradeApp(Context context) {
        AppUpgrader.runBlocking((scope, continuation) -> syncHomeNotificationSettingsIfLoggedIn(context, (Continuation<? super Unit>) continuation));
    }

    public Object syncHomeNotificationSettingsIfLoggedIn(Context context, Continuation<? super Unit> continuation) {
        SyncHomeNotificationSettingsContinuation c;
        if (continuation instanceof SyncHomeNotificationSettingsContinuation
                && (((SyncHomeNotificationSettingsContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (SyncHomeNotificationSettingsContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new SyncHomeNotificationSettingsContinuation(this, (ContinuationImpl) continuation);
        }
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(c.result);
                // Logged in while an auth token is kept.
                if (BravoDorDao.getString(BravoDorKey.AUTH_TOKEN) == null) {
                    return Unit.INSTANCE;
                }
                c.label = 1;
                if (ServiceLocator.get(context, SettingsStore.KEY).sync(HOME_NOTIFICATION, c) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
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
