/*
 * Upgrade task that acts in all three phases. During upgrade it runs the task scheduler's sync,
 * records the current time as the last sync time, passes a chat-cache warm-up coroutine to
 * AppUpgrader.runBlocking, and clears the reminder service. After upgrade it queues a forced
 * home-services sync and a statistics sender job, and runs the upgrade sync action only when its
 * feature flag is on. Cleanup runs a shared cleanup task, clears the main caches, sets the
 * more-menu update flag and disables the more-menu service.
 */
package app.upgrade.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import appsettings.AppSettingsKeys;

import caches.CacheServices;

import chat.CacheWarmupCoroutine;
import chat.ChatCache;

import com.linecorp.line.home.services.synchronization.HomeServicesSyncWorker;
import com.linecorp.line.home.services.synchronization.SyncMode;

import features.FeatureFlags;

import jp.naver.line.androij.CleanupHelper;
import jp.naver.line.androij.db.bravodor.dao.BravoDorDao;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import jp.naver.line.androij.service.MoreMenuService;
import jp.naver.line.androij.talravex.analysis.OperationProcessingStatisticsUtsEventSenderWorker;

import locator.ServiceLocator;

import scheduler.TaskScheduler;

import syncactions.SyncActions;

import synckeys.SyncKeys;

import syncprefs.SyncPrefs;

import upgrade.UpgradeTask;

public final class SyncAndCacheUpgradeTask implements UpgradeTask {
    @Override
    public void upgradeApp(Context context, SQLiteDatabase sQLiteDatabase) {
        ServiceLocator.get(context, TaskScheduler.KEY).sync();
        // Stored as wall-clock milliseconds from System.currentTimeMillis.
        ServiceLocator.get(context, SyncPrefs.INSTANCE).setLong(SyncKeys.LAST_SYNC_TIME, System.currentTimeMillis());
        ChatCache chatCache = ServiceLocator.get(context, ChatCache.KEY);
        AppUpgrader.runBlocking(new CacheWarmupCoroutine(chatCache, null));
        ServiceLocator.get(context, AppSettingsKeys.REMINDER_SERVICE).get().clear();
    }

    @Override
    public void postUpgradeApp(Context context) {
        HomeServicesSyncWorker.Scheduler.enqueue(context, SyncMode.FORCED, false);
        OperationProcessingStatisticsUtsEventSenderWorker.Scheduler.enqueue(context);
        // When the flag is off, only the two scheduled jobs above are queued.
        if (ServiceLocator.get(context, FeatureFlags.SYNC_ENABLED).isEnabled()) {
            ServiceLocator.get(context, SyncActions.RUN_ON_UPGRADE).invoke();
        }
    }

    @Override
    public void cleanUpApp(Context context) {
        // Any failure of this step is ignored.
        try {
            CleanupHelper.TASK.run();
        } catch (Exception ignored) {
        }
        // Runs even when CleanupHelper.TASK throws, because the try block above swallows that
        // exception.
        ServiceLocator.get(context, CacheServices.MAIN).clearAll();
        BravoDorDao.setBoolean(BravoDorKey.MORE_MENU_INFO_NEED_UPDATE, true);
        ServiceLocator.get(context, MoreMenuService.KEY).setEnabled(false);
    }
}
