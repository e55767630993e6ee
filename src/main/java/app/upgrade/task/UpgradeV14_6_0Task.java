package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import locator.ServiceLocator;
import packagestate.PackageStateStore;
import upgrade.UpgradeTask;

/** 14.6.0: owned and subscribed package states are reset, in the background. */
public final class UpgradeV14_6_0Task implements UpgradeTask {
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    @Override
    public void upgradeApp(Context context, SQLiteDatabase db) {
        PackageStateStore store = ServiceLocator.get(context, PackageStateStore.Companion);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpgradeV14_6_0OnUpgradeCoroutine(store, null));
    }
}
