/*
 * Upgrade task whose only work is deleting the app's private video_analysis.db database.
 * upgradeApp does not delete it inline. It wraps the delete in a local coroutine, launches it on
 * an IO-backed scope owned by the task, and returns at once, so the deletion can finish after
 * upgradeApp has returned. postUpgradeApp and cleanUpApp do nothing.
 */
package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import upgrade.UpgradeTask;

public final class DeleteVideoAnalysisDbUpgradeTask implements UpgradeTask {
    public final CoroutineScope scope;

    public DeleteVideoAnalysisDbUpgradeTask() {
        // One scope per task instance, bound to the IO dispatcher, so coroutines launched on it
        // run off the caller's thread.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }

    @Override
    public void upgradeApp(Context context, SQLiteDatabase sQLiteDatabase) {
        @DebugMetadata(c = "jp.naver.line.androij.upgrade.task.AppUpgradeTaskV15_1_0$onUpgradeApp$1", f = "AppUpgradeTaskV15_1_0.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {}, v = 2)
        final class DeleteDatabaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            DeleteDatabaseCoroutine(Continuation<? super DeleteDatabaseCoroutine> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new DeleteDatabaseCoroutine((Continuation) continuation);
            }

            @Override
            public final Object invoke(Object object, Object object2) {
                return ((DeleteDatabaseCoroutine) (Object) this.create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object object) {
                ResultKt.throwOnFailure(object);
                // Context.deleteDatabase returns false when the file does not exist, and that
                // result is discarded, so a database that is already gone is not an error.
                context.deleteDatabase("video_analysis.db");
                return Unit.INSTANCE;
            }
        }
        // No continuation is supplied here because launch gives the lambda its own through create.
        DeleteDatabaseCoroutine coroutine = new DeleteDatabaseCoroutine(null);
        // DEFAULT schedules the body on the IO dispatcher right away. The returned Job is not
        // kept, so nothing here waits for the deletion or cancels it.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
    }

    @Override
    public void postUpgradeApp(Context context) {
    }

    @Override
    public void cleanUpApp(Context context) {
    }
}
