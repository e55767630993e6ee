/*
 * Upgrade step whose upgradeApp blocks on one suspend method. That method keeps its label and the
 * BadgeCounter in a reusable continuation object and hands them to AppUpgrader.moveInto with the
 * new and old key names.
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

/** 15.17.0: the message count badge type moves from the key-value store into the badge counter. */
public final class UpgradeV15_17_0Task implements UpgradeTask {
    public static final String MESSAGE_COUNT_BADGE_TYPE = "message_count_badge_type";

    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        AppUpgrader.runBlocking(c -> migrateMessageCountBadgeType(context, c));
    }

    public Object migrateMessageCountBadgeType(Context context, Continuation<? super Unit> continuation) {
        MigrateMessageCountBadgeTypeContinuation c;
        // A state object of this type with the label's top bit set marks a re-entry. The bit is
        // removed and the object reused; any other continuation gets a fresh state object wrapping
        // it.
        if (continuation instanceof MigrateMessageCountBadgeTypeContinuation
                && (((MigrateMessageCountBadgeTypeContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (MigrateMessageCountBadgeTypeContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new MigrateMessageCountBadgeTypeContinuation(this, (ContinuationImpl) continuation);
            // The badge counter is fetched only on first entry, so every re-entry keeps using the
            // instance stored in the state object.
            c.badgeCounter = ServiceLocator.get(context, BadgeCounter.KEY);
        }
        MigrateMessageCountBadgeTypeContinuation state = c;
        // state is the final copy of c that the label setter can capture. BadgeCounter is a
        // SettingsStore, so it goes where moveInto takes a store.
        return AppUpgrader.moveInto(c.badgeCounter, MESSAGE_COUNT_BADGE_TYPE, BravoDorKey.MESSAGE_COUNT_BADGE_TYPE, c, c.label, c.result, label -> state.label = label);
    }
}
