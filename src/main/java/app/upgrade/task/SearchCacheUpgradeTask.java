/*
 * Upgrade task that, during upgrade, overwrites the cached search entry menu JSON with an empty
 * string. After upgrade, it resets package state in the background and asks the sync service for a
 * sync of scope SYNC_ALL. The package-state reset is launched on an IO scope owned by the task and
 * is not awaited, so the sync request can start before the reset finishes. cleanUpApp does
 * nothing.
 */
package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.naver.line.androij.db.bravodor.dao.BravoDorDao;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import locator.ServiceLocator;

import packagestate.PackageStateStore;

import sync.SyncService;

import syncscope.SyncScope;

import upgrade.UpgradeTask;

public final class SearchCacheUpgradeTask implements UpgradeTask {
    public final CoroutineScope scope;

    public SearchCacheUpgradeTask() {
        // Each task instance owns its own IO scope. Jobs launched on it are neither joined nor
        // cancelled by this class.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }

    @Override
    public void postUpgradeApp(Context context) {
        PackageStateStore packageStateStore = ServiceLocator.get(context, PackageStateStore.Companion);
        UpgradeV11_21_0PostUpgradeCoroutine coroutine = new UpgradeV11_21_0PostUpgradeCoroutine(packageStateStore, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
        ServiceLocator.get(context, SyncService.KEY).requestSync(SyncScope.SYNC_ALL);
    }

    @Override
    public void upgradeApp(Context context, SQLiteDatabase sQLiteDatabase) {
        BravoDorDao.setString(BravoDorKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, "");
    }

    @Override
    public void cleanUpApp(Context context) {
    }
}
