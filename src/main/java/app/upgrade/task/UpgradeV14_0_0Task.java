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

/**
 * 14.0.0: the square's recently joined my-member id and display name move from the key-value store
 * into the badge counter, unless it holds them already.
 */
public final class UpgradeV14_0_0Task implements UpgradeTask {
    public static final String MEMBER_ID = "square_recently_joined_my_member_id";
    public static final String DISPLAY_NAME = "square_recently_joined_my_member_display_name";
    private static final Object SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        AppUpgrader.runBlocking((scope, continuation) -> migrateSquareRecentlyJoinedMyMemberId(context, (Continuation<? super Unit>) continuation));
        AppUpgrader.runBlocking((scope, continuation) -> migrateSquareRecentlyJoinedMyMemberDisplayName(context, (Continuation<? super Unit>) continuation));
    }

    public Object migrateSquareRecentlyJoinedMyMemberId(Context context, Continuation<? super Unit> continuation) {
        MigrateSquareMemberIdContinuation c;
        if (continuation instanceof MigrateSquareMemberIdContinuation
                && (((MigrateSquareMemberIdContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (MigrateSquareMemberIdContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new MigrateSquareMemberIdContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.badgeCounter = ServiceLocator.get(context, BadgeCounter.KEY);
                c.label = 1;
                if ((result = c.badgeCounter.get(MEMBER_ID, c)) == SUSPENDED) {
                    return SUSPENDED;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                String old = BravoDorDao.getString(BravoDorKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_ID);
                if (result != null || old == null) {
                    return Unit.INSTANCE;
                }
                c.label = 2;
                if ((result = c.badgeCounter.put(MEMBER_ID, old, c)) == SUSPENDED) {
                    return SUSPENDED;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                BravoDorDao.remove(BravoDorKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_ID);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public Object migrateSquareRecentlyJoinedMyMemberDisplayName(Context context, Continuation<? super Unit> continuation) {
        MigrateSquareDisplayNameContinuation c;
        if (continuation instanceof MigrateSquareDisplayNameContinuation
                && (((MigrateSquareDisplayNameContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (MigrateSquareDisplayNameContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new MigrateSquareDisplayNameContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = c.result;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.badgeCounter = ServiceLocator.get(context, BadgeCounter.KEY);
                c.label = 1;
                if ((result = c.badgeCounter.get(DISPLAY_NAME, c)) == SUSPENDED) {
                    return SUSPENDED;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                String old = BravoDorDao.getString(BravoDorKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_DISPLAY_NAME);
                if (result != null || old == null) {
                    return Unit.INSTANCE;
                }
                c.label = 2;
                if ((result = c.badgeCounter.put(DISPLAY_NAME, old, c)) == SUSPENDED) {
                    return SUSPENDED;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                BravoDorDao.remove(BravoDorKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_DISPLAY_NAME);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
