package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import upgrade.UpgradeTask;

/** 15.14.0: the album v5 tables are dropped, in the background. */
public final class UpgradeV15_14_0Task implements UpgradeTask {
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DropAlbumTablesCoroutine(2, null));
    }
}
