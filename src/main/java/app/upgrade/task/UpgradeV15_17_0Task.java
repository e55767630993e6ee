package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import badge.BadgeCounter;
import jp.naver.line.androij.db.bravodor.dao.BravoDorDao;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import locator.ServiceLocator;
import upgrade.UpgradeTask;

/** 15.17.0: the message count badge type moves from the key-value store into the badge counter. */
public final class UpgradeV15_17_0Task implements UpgradeTask {
    public static final String MESSAGE_COUNT_BADGE_TYPE = "message_count_badge_type";
    private static final Object SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        AppUpgrader.runBlocking((scope, continuation) -> migrateMessageCountBadgeType(context, (Continuation<? super Unit>) continuation));
    }

    public Object migrateMessageCountBadgeType(Context context, Continuation<? super Unit> continuation) {
        MigrateMessageCountBadgeTypeContinuation c;
        if (continuation instanceof MigrateMessageCountBadgeTypeContinuation
                && (((MigrateMessageCountBadgeTypeContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (MigrateMessageCountBadgeTypeContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new MigrateMessageCountBadgeTypeContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.badgeCounter = ServiceLocator.get(context, BadgeCounter.KEY);
                c.label = 1;
                if ((result = c.badgeCounter.get(MESSAGE_COUNT_BADGE_TYPE, c)) == SUSPENDED) {
                    return SUSPENDED;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                String old = BravoDorDao.getString(BravoDorKey.MESSAGE_COUNT_BADGE_TYPE);
                if (result != null || old == null) {
                    return Unit.INSTANCE;
                }
                c.label = 2;
                if ((result = c.badgeCounter.put(MESSAGE_COUNT_BADGE_TYPE, old, c)) == SUSPENDED) {
                    return SUSPENDED;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                BravoDorDao.remove(BravoDorKey.MESSAGE_COUNT_BADGE_TYPE);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
