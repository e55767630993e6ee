package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import fts.FtsDatabase;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import upgrade.UpgradeTask;

/** 13.3.0: the full-text search database starts over empty. */
public final class UpgradeV13_3_0Task implements UpgradeTask {
    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        AppUpgrader.runBlocking((scope, continuation) -> recreateFtsDB(context, (Continuation<? super Unit>) continuation));
    }

    public Object recreateFtsDB(Context context, Continuation<? super Unit> continuation) {
        RecreateFtsDbContinuation c;
        if (continuation instanceof RecreateFtsDbContinuation
                && (((RecreateFtsDbContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (RecreateFtsDbContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new RecreateFtsDbContinuation(this, (ContinuationImpl) continuation);
        }
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(c.result);
                c.database = new FtsDatabase();
                c.label = 1;
                if (c.database.recreate(c) == CoroutineSingletons.COROUTINE_SUSPENDED) {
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
