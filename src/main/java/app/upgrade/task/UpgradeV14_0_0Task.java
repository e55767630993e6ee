/*
 * Upgrade to 14.0.0: two values kept under the square's recently-joined keys in the key-value
 * store move into the badge counter under the string keys MEMBER_ID and DISPLAY_NAME. upgradeApp
 * runs the two migrations one after the other, each blocking until done. Each migration is a
 * three-label suspend method whose steps are AppUpgrader.moveInto, with the badge counter looked
 * up once and kept on the continuation.
 */
package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import badge.BadgeCounter;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import locator.ServiceLocator;
import upgrade.UpgradeTask;

/**
 * 14.0.0: the square's recently joined my-member id and display name move from the key-value store
 * into the badge counter, unless it holds them already.
 */
public final class UpgradeV14_0_0Task implements UpgradeTask {
    /**
     * These keys live inside the badge counter; the old store uses the BravoDorKey constants
     * instead.
     */
    public static final String MEMBER_ID = "square_recently_joined_my_member_id";
    public static final String DISPLAY_NAME = "square_recently_joined_my_member_display_name";

    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        AppUpgrader.runBlocking(c -> migrateSquareRecentlyJoinedMyMemberId(context, c));
        // The display name moves only after the member id move has finished.
        AppUpgrader.runBlocking(c -> migrateSquareRecentlyJoinedMyMemberDisplayName(context, c));
    }

    public Object migrateSquareRecentlyJoinedMyMemberId(Context context, Continuation<? super Unit> continuation) {
        MigrateSquareMemberIdContinuation c;
        if (continuation instanceof MigrateSquareMemberIdContinuation
                && (((MigrateSquareMemberIdContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (MigrateSquareMemberIdContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new MigrateSquareMemberIdContinuation(this, (ContinuationImpl) continuation);
            // The counter is looked up only on a first entry; a resume reads the one saved on the
            // continuation, so all steps of one migration use the same store.
            c.badgeCounter = ServiceLocator.get(context, BadgeCounter.KEY);
        }
        MigrateSquareMemberIdContinuation state = c;
        return AppUpgrader.moveInto(c.badgeCounter, MEMBER_ID, BravoDorKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_ID, c, c.label, c.result, label -> state.label = label);
    }

    public Object migrateSquareRecentlyJoinedMyMemberDisplayName(Context context, Continuation<? super Unit> continuation) {
        MigrateSquareDisplayNameContinuation c;
        if (continuation instanceof MigrateSquareDisplayNameContinuation
                && (((MigrateSquareDisplayNameContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (MigrateSquareDisplayNameContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new MigrateSquareDisplayNameContinuation(this, (ContinuationImpl) continuation);
            c.badgeCounter = ServiceLocator.get(context, BadgeCounter.KEY);
        }
        MigrateSquareDisplayNameContinuation state = c;
        return AppUpgrader.moveInto(c.badgeCounter, DISPLAY_NAME, BravoDorKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_DISPLAY_NAME, c, c.label, c.result, label -> state.label = label);
    }
}
