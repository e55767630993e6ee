/*
 * Upgrade to 13.3.0: upgradeApp blocks its thread until recreateFtsDB has rebuilt the full-text
 * search database. recreateFtsDB is a one-call suspend method driven by AppUpgrader.once, with its
 * label and the FtsDatabase instance kept on its continuation.
 */
package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import fts.FtsDatabase;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import upgrade.UpgradeTask;

/** 13.3.0: the full-text search database starts over empty. */
public final class UpgradeV13_3_0Task implements UpgradeTask {
    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        AppUpgrader.runBlocking(c -> recreateFtsDB(context, c));
    }

    public Object recreateFtsDB(Context context, Continuation<? super Unit> continuation) {
        RecreateFtsDbContinuation c;
        // The sign bit of label marks a resume of this method's own continuation; it is subtracted
        // so that label reads 1 again.
        if (continuation instanceof RecreateFtsDbContinuation
                && (((RecreateFtsDbContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (RecreateFtsDbContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new RecreateFtsDbContinuation(this, (ContinuationImpl) continuation);
        }
        RecreateFtsDbContinuation state = c;
        return AppUpgrader.once(c.label, c.result, label -> state.label = label, () -> (state.database = new FtsDatabase()).recreate(state));
    }
}
