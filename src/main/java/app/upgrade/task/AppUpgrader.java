/*
 * Brings an installed app up to its current version. run compares the version kept in the
 * key-value store with the package's version name. When the stored one is older, it runs every
 * task from tasksAfter in three passes and then records the current version. The other static
 * methods are shared by the tasks: launch and runBlocking start suspend code, while moveInto and
 * once are the step bodies of the tasks' suspend methods, each driven by the task's continuation
 * label and a setter that writes the next label back.
 */
package app.upgrade.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import app.bravodor.KvStore;
import jp.naver.line.androij.db.bravodor.dao.BravoDorDao;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import jp.naver.line.androij.db.bravodor.dao.KvKey;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import locator.ServiceLocator;
import settings.SettingsStore;
import storage.DatabaseManager;
import storage.DatabaseType;
import upgrade.UpgradeTask;
import version.AppVersion;

/** Runs the upgrade tasks newer than the stored app version, then stores the current version. */
public final class AppUpgrader {
    public static void run(Context context) {
        KvStore store = ServiceLocator.get(context, KvStore.provider);
        String current;
        try {
            // A package that cannot find its own info ends the upgrade with an exception before
            // any version is stored.
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        String stored = store.getString(BravoDorKey.APP_VERSION);
        // A fresh install has no stored version and nothing to upgrade.
        if (stored != null && AppVersion.parse(stored).compareTo(AppVersion.parse(current)) < 0) {
            // The list is not capped by the current version; for example, a stored 14.6.0 gives
            // the tasks of 14.20.1, 15.0.0, 15.1.0, 15.14.0, 15.17.0 and 26.2.0, plus the three
            // unversioned ones.
            List<UpgradeTask> tasks = tasksAfter(AppVersion.parse(stored));
            SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseType.MAIN);
            // Each pass finishes for all tasks before the next begins: every upgradeApp, then
            // every postUpgradeApp, then every cleanUpApp, all in list order.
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
        // Written on every run, even on a fresh install or an equal version, so the next start
        // compares against it; an exception from a task leaves the old version stored.
        store.setString(BravoDorKey.APP_VERSION, current);
    }

    /** The tasks of versions after from, in version order; those of no version run at every upgrade. */
    static List<UpgradeTask> tasksAfter(AppVersion from) {
        // Even positions hold a version string and odd positions the task for it; the entries must
        // stay in ascending version order for the tasks to run in that order.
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
            // The comparison is strictly greater, so a task of exactly the stored version is not
            // repeated; for example, from 14.0.0, UpgradeV14_0_0Task is skipped and
            // UpgradeV14_6_0Task is taken.
            if (AppVersion.parse((String) byVersion[i]).compareTo(from) > 0) {
                tasks.add((UpgradeTask) byVersion[i + 1]);
            }
        }
        // These three come after the versioned ones on every upgrade, and the last one receives
        // the stored version.
        tasks.add(new GroupSyncTimeUpgradeTask());
        tasks.add(new SyncAndCacheUpgradeTask());
        tasks.add(new GroupDataRecoveryUpgradeTask(from));
        return tasks;
    }

    /** Starts a suspend block on the IO dispatcher, in a scope of its own, and returns at once. */
    static void launch(Function2<Object, Object, Object> block) {
        // The scope is created here and not kept, so nothing in this class waits for the block or
        // cancels it.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** Runs a suspend method to its end on this thread. */
    static void runBlocking(Function<Continuation<Object>, Object> method) {
        // The scope argument is dropped, and the coroutine's continuation is handed to the method
        // as its caller.
        runBlocking((scope, continuation) -> method.apply((Continuation<Object>) continuation));
    }

    /** Runs a suspend block to its end on this thread; an interrupt ends the wait and stays set. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void runBlocking(Function2 block) {
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            // Re-setting the flag lets the caller see the interrupt, while this method returns
            // normally, so the upgrade pass goes on.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The steps of a suspend method that moves a value from the key-value store into a preferences
     * store: label 0 reads the store's value; 1 writes the old one unless there is one; 2 removes it.
     */
    static Object moveInto(SettingsStore store, String key, KvKey oldKey, ContinuationImpl c, int label, Object result, IntConsumer setLabel) {
        // Labels fall through. A call that finishes without suspending runs on into the next
        // label, and a resume re-enters at the label set before the call.
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                setLabel.accept(1);
                if ((result = store.get(key, c)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                String old = BravoDorDao.getString(oldKey);
                // A value already in the store wins, and an empty old key moves nothing; for
                // example, store null and old "abc" writes "abc", while store "x" leaves both
                // sides as they are.
                if (result != null || old == null) {
                    return Unit.INSTANCE;
                }
                setLabel.accept(2);
                if ((result = store.put(key, old, c)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                // The old key is removed only after the write into the store has finished.
                BravoDorDao.remove(oldKey);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** The steps of a suspend method with one suspending call: label 0 makes the call, 1 ends. */
    static Object once(int label, Object result, IntConsumer setLabel, Supplier<Object> call) {
        ResultKt.throwOnFailure(result);
        // Any label other than 0 is the resume after the call, so the step just ends.
        if (label != 0) {
            return Unit.INSTANCE;
        }
        setLabel.accept(1);
        // The call's own value, possibly COROUTINE_SUSPENDED, is returned as it is, which is how a
        // suspension reaches the caller.
        return call.get();
    }

    /** Logged in while an auth token is kept. */
    static boolean loggedIn() {
        return BravoDorDao.getString(BravoDorKey.AUTH_TOKEN) != null;
    }
}
