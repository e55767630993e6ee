package app.upgrade.task;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import chat.ChatCache;
import com.bumptech.glide.Glide;
import groupsynckeys.GroupSyncKeys;
import jp.naver.line.androij.LineApplication;
import jp.naver.line.androij.db.bravodor.dao.BravoDorDao;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import jp.naver.line.androij.talravex.analysis.OperationProcessingStatisticsUtsEventSenderWorker;
import locator.ServiceLocator;
import scheduler.TaskScheduler;
import storage.DatabaseManager;
import storage.DatabaseType;
import sync.SyncService;
import synckeys.SyncKeys;
import syncscope.SyncScope;
import talk.InMemoryTalkService;
import talkservice.TalkServiceProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUpgraderTest.SyncWorkApp.class)
public class AppUpgraderTest {
    /** Runs queued work on the calling thread: it is done once the main looper idles. */
    public static class SyncWorkApp extends LineApplication {
        @Override
        protected WorkManagerImpl createWorkManager() {
            Configuration configuration = new Configuration.Builder().setExecutor(new SynchronousExecutor()).build();
            return WorkManagerImplExtKt.createTestWorkManager(this, configuration, new WorkManagerTaskExecutor(new SynchronousExecutor()));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> syncs = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final InMemoryTalkService talk = new InMemoryTalkService();

    @Before
    public void bind() {
        Glide.tearDown();
        // A validated network, as the recovery worker needs.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // The operation sync is another area's; these record what is asked of it.
        ServiceLocator.register(app, SyncService.KEY, (SyncService) syncs::add);
        ServiceLocator.register(app, TaskScheduler.KEY, (TaskScheduler) () -> syncs.add("sync"));
        ServiceLocator.register(app, TalkServiceProvider.SERVICE, talk);
        ServiceLocator.register(app, OperationProcessingStatisticsUtsEventSenderWorker.TRACKER,
                (OperationProcessingStatisticsUtsEventSenderWorker.Tracker) (event, parameters) -> events.add(event + parameters));
    }

    private void start(String storedVersion) {
        BravoDorDao.setString(BravoDorKey.APP_VERSION, storedVersion);
        app.onCreate();
        shadowOf(getMainLooper()).idle();
    }

    private static String kv(String key) {
        return BravoDorDao.getString(() -> key);
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, 0);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static long tables(DatabaseType type, String names) {
        return DatabaseUtils.longForQuery(DatabaseManager.getDatabase(type), "SELECT count(*) FROM sqlite_master WHERE name IN (" + names + ")", null);
    }

    @Test
    public void v11_21_0EmptiesTheMenuCacheAndRequestsAFullSync() {
        BravoDorDao.setString(BravoDorKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, "{\"menu\":1}");
        start("11.20.0");
        assertEquals("", BravoDorDao.getString(BravoDorKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON));
        assertTrue(syncs.contains(SyncScope.SYNC_ALL));
    }

    @Test
    public void v13_3_0RecreatesTheFtsDatabaseEmpty() {
        SQLiteDatabase fts = DatabaseManager.getDatabase(DatabaseType.FTS);
        fts.execSQL("CREATE VIRTUAL TABLE message_fts USING fts4(chat_id, content)");
        fts.execSQL("INSERT INTO message_fts VALUES ('c1', 'hello')");
        start("13.2.0");
        assertEquals(0, DatabaseUtils.queryNumEntries(DatabaseManager.getDatabase(DatabaseType.FTS), "message_fts"));
    }

    @Test
    public void v14_0_0MovesTheSquareMemberIntoTheBadgeCounter() {
        BravoDorDao.setString(BravoDorKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_ID, "m1");
        BravoDorDao.setString(BravoDorKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_DISPLAY_NAME, "Kim");
        start("13.9.0");
        assertEquals("m1", prefs("badge").getString(UpgradeV14_0_0Task.MEMBER_ID, null));
        assertEquals("Kim", prefs("badge").getString(UpgradeV14_0_0Task.DISPLAY_NAME, null));
        assertNull(BravoDorDao.getString(BravoDorKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_ID));
    }

    @Test
    public void v14_6_0ResetsOwnedAndSubscribedPackageStates() throws InterruptedException {
        BravoDorDao.setString(() -> "PACKAGE_STATE_OWNED_PACKAGE", "true,true,true");
        start("14.5.0");
        until(() -> "false,false,false".equals(kv("PACKAGE_STATE_OWNED_PACKAGE")) && "false,false,false".equals(kv("PACKAGE_STATE_SUBSCRIBED_PACKAGE")));
    }

    @Test
    public void v14_20_1ClearsGlidesDiskCache() throws Exception {
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/entry.0");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        start("14.20.0");
        assertFalse(cached.exists());
    }

    @Test
    public void v15_0_0MigratesTheFontFlagAndSyncsPhoneRegistrationOnlyWhenLoggedIn() {
        BravoDorDao.setBoolean(BravoDorKey.HAS_VISITED_FONT_SETTING, true);
        talk.settings.put(UpgradeV15_0_0Task.PHONE_REGISTRATION, "allowed");
        start("14.99.0");
        assertEquals("true", prefs("settings").getString(UpgradeV15_0_0Task.HAS_VISITED_FONT_SETTING, null));
        assertNull(prefs("settings").getString(UpgradeV15_0_0Task.PHONE_REGISTRATION, null));
        BravoDorDao.setString(BravoDorKey.AUTH_TOKEN, "token");
        start("14.99.0");
        assertEquals("allowed", prefs("settings").getString(UpgradeV15_0_0Task.PHONE_REGISTRATION, null));
    }

    @Test
    public void v15_1_0DeletesTheVideoAnalysisDatabase() throws InterruptedException {
        app.openOrCreateDatabase("video_analysis.db", 0, null).close();
        start("15.0.0");
        until(() -> !app.getDatabasePath("video_analysis.db").exists());
    }

    @Test
    public void v15_14_0DropsTheAlbumV5Tables() throws InterruptedException {
        String names = "'album_fetch_info_v5', 'album_list_info_v5', 'photo_v5', 'album_v5'";
        for (String table : names.replace("'", "").split(", ")) {
            DatabaseManager.getDatabase(DatabaseType.ALBUM).execSQL("CREATE TABLE " + table + " (id INTEGER)");
        }
        start("15.13.0");
        until(() -> tables(DatabaseType.ALBUM, names) == 0);
    }

    @Test
    public void v15_17_0MovesTheMessageCountBadgeType() {
        BravoDorDao.setInt(BravoDorKey.MESSAGE_COUNT_BADGE_TYPE, 2);
        start("15.16.0");
        assertEquals("2", prefs("badge").getString(UpgradeV15_17_0Task.MESSAGE_COUNT_BADGE_TYPE, null));
    }

    @Test
    public void groupSyncRunsOnEveryUpgradeAndRecoveryIsQueuedFrom10_19_0() throws Exception {
        long recent = System.currentTimeMillis() - 1000;
        BravoDorDao.setLong(GroupSyncKeys.PREF_KEY_LAST_GROUP_SYNC_TIME, recent);
        start("10.18.0");
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("GroupDataRecoveryWorker").get().isEmpty());
        assertTrue(BravoDorDao.getLong(GroupSyncKeys.PREF_KEY_LAST_GROUP_SYNC_TIME, 0) > recent);

        BravoDorDao.setBoolean(BravoDorKey.TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED, true);
        BravoDorDao.setLong(GroupSyncKeys.PREF_KEY_LAST_GROUP_SYNC_TIME, recent);
        start("10.19.0");
        List<WorkInfo> recovery = WorkManager.getInstance(app).getWorkInfosForUniqueWork("GroupDataRecoveryWorker").get();
        assertEquals(1, recovery.size());
        assertEquals(NetworkType.CONNECTED, recovery.get(0).getConstraints().getRequiredNetworkType());
        assertEquals(WorkInfo.State.SUCCEEDED, recovery.get(0).getState());
        assertTrue(BravoDorDao.getLong(GroupSyncKeys.PREF_KEY_LAST_GROUP_SYNC_TIME, 0) > recent);
    }

    @Test
    public void v10_3_0CopiesTheStickerPreviewFlagToTheDefaultSource() {
        BravoDorDao.setBoolean(BravoDorKey.CHATROOM_STICKER_PREVIEW, true);
        start("10.2.0");
        assertEquals("true", kv("STICKER_PREVIEW_DEFAULT"));
    }

    @Test
    public void everyUpgradeSyncsWarmsAndClearsCachesAndRunsItsWorkersOnce() throws Exception {
        BravoDorDao.setString(BravoDorKey.AUTH_TOKEN, "token");
        talk.settings.put(UpgradeV26_2_0Task.HOME_NOTIFICATION, "muted");
        talk.homeServices.add("wallet");
        BravoDorDao.setBoolean(BravoDorKey.FEATURE_SYNC_ENABLED, true);
        BravoDorDao.setLong(BravoDorKey.OPERATION_PROCESSED_COUNT, 5);
        DatabaseManager.getDatabase(DatabaseType.MAIN).execSQL("CREATE TABLE chat (chat_id TEXT PRIMARY KEY, name TEXT)");
        DatabaseManager.getDatabase(DatabaseType.MAIN).execSQL("INSERT INTO chat VALUES ('c1', 'Family')");
        prefs("reminders").edit().putString("r1", "9:00").commit();
        File[] leftovers = {new File(app.getCacheDir(), "main/m"), new File(app.getCacheDir(), "temp/t")};
        for (File file : leftovers) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        start("26.1.0");
        assertEquals("muted", prefs("settings").getString(UpgradeV26_2_0Task.HOME_NOTIFICATION, null));
        assertTrue(BravoDorDao.getLong(SyncKeys.LAST_SYNC_TIME, 0) > 0);
        assertEquals("Family", ServiceLocator.get(app, ChatCache.KEY).names.get("c1"));
        assertTrue(prefs("reminders").getAll().isEmpty());
        assertFalse(leftovers[0].exists() || leftovers[1].exists());
        assertEquals(Boolean.TRUE, BravoDorDao.getBoolean(BravoDorKey.MORE_MENU_INFO_NEED_UPDATE));
        assertEquals(Boolean.FALSE, BravoDorDao.getBoolean(BravoDorKey.MORE_MENU_SERVICE_ENABLED));
        assertEquals("wallet", BravoDorDao.getString(BravoDorKey.HOME_SERVICES));
        assertEquals(List.of("operation_processing{processed=5}"), events);
        assertEquals(List.of("sync", "sync", SyncScope.SYNC_ALL, "sync"), syncs);

        syncs.clear();
        app.onCreate();
        assertTrue(syncs.isEmpty());
        assertEquals("26.2.0", BravoDorDao.getString(BravoDorKey.APP_VERSION));
    }
}
