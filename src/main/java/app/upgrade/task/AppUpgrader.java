package app.upgrade.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.bravodor.KvStore;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import locator.ServiceLocator;
import storage.DatabaseManager;
import storage.DatabaseType;
import upgrade.UpgradeTask;
import version.AppVersion;

/** Runs the upgrade tasks newer than the stored app version, then stores the current version. */
public final class AppUpgrader {
    private AppUpgrader() {
    }

    public static void run(Context context) {
        KvStore store = ServiceLocator.get(context, KvStore.provider);
        AppVersion current;
        try {
            current = AppVersion.parse(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        String stored = store.getString(BravoDorKey.APP_VERSION);
        // A fresh install has no stored version and nothing to upgrade.
        if (stored != null && AppVersion.parse(stored).compareTo(current) < 0) {
            List<UpgradeTask> tasks = tasksAfter(AppVersion.parse(stored));
            SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseType.MAIN);
            for (UpgradeTask task : tasks) {
                task.upgradeApp(context, db);
            }
            for (UpgradeTask task : tasks) {
                task.postUpgradeApp(context);
            }
            for (UpgradeTask task : tasks) {
                task.cleanUpApp(context);
            }
        }
        store.setString(BravoDorKey.APP_VERSION, current.toString());
    }

    /** The tasks of versions after from, in version order; those of no version run on every upgrade, last. */
    static List<UpgradeTask> tasksAfter(AppVersion from) {
        Object[] byVersion = {
                "10.3.0", new StickerPreviewUpgradeTask(),
                "11.21.0", new SearchCacheUpgradeTask(),
                "13.3.0", new UpgradeV13_3_0Task(),
                "14.0.0", new UpgradeV14_0_0Task(),
                "14.6.0", new UpgradeV14_6_0Task(),
                "14.20.1", new UpgradeV14_20_1Task(),
                "15.0.0", new UpgradeV15_0_0Task(),
                "15.1.0", new DeleteVideoAnalysisDbUpgradeTask(),
                "15.14.0", new UpgradeV15_14_0Task(),
                "15.17.0", new UpgradeV15_17_0Task(),
                "26.2.0", new UpgradeV26_2_0Task()};
        List<UpgradeTask> tasks = new ArrayList<>();
        for (int i = 0; i < byVersion.length; i += 2) {
            if (AppVersion.parse((String) byVersion[i]).compareTo(from) > 0) {
                tasks.add((UpgradeTask) byVersion[i + 1]);
            }
        }
        tasks.add(new GroupSyncTimeUpgradeTask());
        tasks.add(new SyncAndCacheUpgradeTask());
        tasks.add(new GroupDataRecoveryUpgradeTask(from));
        return tasks;
    }

    /** Runs a suspend block to its end on this thread; an interrupt ends the wait and stays set. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void runBlocking(Function2 block) {
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?>) block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
