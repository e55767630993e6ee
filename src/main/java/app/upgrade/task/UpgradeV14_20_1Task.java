package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bumptech.glide.Glide;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import upgrade.UpgradeTask;

/** 14.20.1: Glide's disk cache is cleared. */
public final class UpgradeV14_20_1Task implements UpgradeTask {
    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        AppUpgrader.runBlocking((scope, continuation) -> deleteAllCache(context, (Continuation<? super Unit>) continuation));
    }

    public Object deleteAllCache(Context context, Continuation<? super Unit> continuation) {
        DeleteAllCacheContinuation c;
        if (continuation instanceof DeleteAllCacheContinuation
                && (((DeleteAllCacheContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            c = (DeleteAllCacheContinuation) continuation;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new DeleteAllCacheContinuation(this, (ContinuationImpl) continuation);
        }
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(c.result);
                c.glide = Glide.get(context);
                c.label = 1;
                // Glide refuses to clear its disk cache on the main thread.
                if (BuildersKt.withContext(Dispatchers.getIO(), new DeleteAllCacheCoroutine(c.glide, null), c) == CoroutineSingletons.COROUTINE_SUSPENDED) {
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
