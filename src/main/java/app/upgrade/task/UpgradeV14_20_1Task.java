/*
 * Upgrade to 14.20.1: upgradeApp blocks until deleteAllCache has cleared Glide's disk cache.
 * deleteAllCache is a one-call suspend method built on AppUpgrader.once. Its only call switches to
 * the IO dispatcher and runs DeleteAllCacheCoroutine on the Glide instance, which is kept on the
 * continuation.
 */
package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import upgrade.UpgradeTask;

/** 14.20.1: Glide's disk cache is cleared. */
public final class UpgradeV14_20_1Task implements UpgradeTask {
    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        AppUpgrader.runBlocking(c -> deleteAllCache(context, c));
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
        DeleteAllCacheContinuation state = c;
        // On a resume, once just ends the step, so fetching Glide and switching dispatchers happen
        // only on the first entry.
        return AppUpgrader.once(c.label, c.result, label -> state.label = label, () -> {
            state.glide = Glide.get(context);
            // Glide refuses to clear its disk cache on the main thread.
            return BuildersKt.withContext(Dispatchers.getIO(), new DeleteAllCacheCoroutine(state.glide, null), state);
        });
    }
}
