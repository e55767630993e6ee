/*
 * Drives the app's startup upgrade pass under Robolectric. Each test stores an earlier app version
 * and the data an older install would have, reruns the application's onCreate, and checks what the
 * upgrade tasks moved, reset, synced or queued. An in-memory talk service answers operation
 * fetches and holds server settings, and a recording tracker captures analytics events; both are
 * registered in the service locator before every test. Queued work runs inline on the test thread,
 * so most results can be read once the main looper idles, while changes made on other threads are
 * polled for. Fetches are counted on the shared service so a test can tell how many syncs a start
 * caused.
 */
package app.upgrade.task;

import static android.os.Looper.getMainLooper;
import static groupsynckeys.GroupSyncKeys.PREF_KEY_LAST_GROUP_SYNC_TIME;
import static jp.naver.line.androij.db.bravodor.dao.BravoDorDao.*;
import static jp.naver.line.androij.db.bravodor.dao.BravoDorKey.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static storage.DatabaseManager.getDatabase;
import static storage.DatabaseType.*;
import static synckeys.SyncKeys.LAST_SYNC_TIME;

import android.app.Application;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.work.*;
import androidx.work.impl.*;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import chat.ChatCache;
import chat.ChatStore;
import com.bumptech.glide.Glide;
import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;
import jp.naver.line.androij.LineApplication;
import locator.ServiceLocator;
import org.junit.*;
import org.apache.thrift.TException;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import splash.RecordingTracker;
import talk.InMemoryTalkService;
import talkservice.TalkServiceProvider;
import uts.UtsEvent;
import uts.UtsTracker;
import protocol.OpType;
import protocol.Operation;
import jp.naver.line.androij.db.bravodor.dao.GeneralKey;
import jp.naver.line.androij.db.bravodor.dao.GeneralKeyValueDao;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppUpgraderTest.SyncWorkApp.class)
public class AppUpgraderTest {
    /** Queued work runs on the calling thread and is done once the main looper idles. */
    public static class SyncWorkApp extends LineApplication {
        @Override
        protected WorkManagerImpl createWorkManager() {
            // Both the work executor and WorkManager's internal task executor are synchronous, so
            // neither running a worker nor updating its stored state leaves the calling thread.
            return WorkManagerImplExtKt.createTestWorkManager(this, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build(),
                    new WorkManagerTaskExecutor(new SynchronousExecutor()));
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final RecordingTracker tracker = new RecordingTracker();
    /**
     * Incremented by the service below on every fetch. JUnit makes a new test instance per test,
     * so it starts at zero in each, and tests only compare it across starts.
     */
    int fetches;
    /** Counts the fetches: each sync ends with one that finds nothing new. */
    final InMemoryTalkService talk = new InMemoryTalkService() {
        @Override
        public synchronized List<Operation> fetchOperations(long localRevision, int count) throws TException {
            fetches++;
            return super.fetchOperations(localRevision, count);
        }
    };

    @Before
    public void bind() {
        // Glide keeps a process-wide instance, and tearing it down lets the rerun onCreate build a
        // fresh one.
        Glide.tearDown();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Marks the active network validated. Work constrained to a connected network needs this
        // to run, as the recovery test's SUCCEEDED state shows.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        // Registered before any start so the startup upgrades reach this in-memory service; the
        // recovery test registers a failing one over it.
        ServiceLocator.register(app, TalkServiceProvider.SERVICE, talk);
        // Server-side settings that only a logged-in start copies into the settings preferences,
        // as the 10.2.0 and 13.9.0 tests contrast.
        talk.settings.put(UpgradeV15_0_0Task.PHONE_REGISTRATION, "allowed");
        talk.settings.put(UpgradeV26_2_0Task.HOME_NOTIFICATION, "muted");
        ServiceLocator.register(app, UtsTracker.KEY, tracker);
    }

    /**
     * Stores the version a previous install would have left, reruns startup so the upgrade pass
     * begins from it, then idles the main looper so callbacks posted during startup finish before
     * the checks.
     */
    private void start(String storedVersion) {
        setString(APP_VERSION, storedVersion);
        app.onCreate();
        shadowOf(getMainLooper()).idle();
    }

    /** A synced operation is handed on: each friend request it carries is counted. */
    private int syncedFriendRequests() {
        // A flag that was never written reads as 0 requests.
        return GeneralKeyValueDao.getInt(GeneralKey.FRIEND_REQUESTS_NEW_FLAG, 0);
    }

    private String pref(String file, String key) {
        return app.getSharedPreferences(file, 0).getString(key, null);
    }

    /**
     * Creates an empty file under the cache directory, making parent directories first, so a test
     * can later check that an upgrade deleted it.
     */
    private File touch(String cached) throws Exception {
        File file = new File(app.getCacheDir(), cached);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    private List<WorkInfo> recovery() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("GroupDataRecoveryWorker").get();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 500 × 10 ms, about five seconds, then asserts once more, so a timeout
        // fails on the last reading.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void from10_2_0CachesAndIndexStartOverAndLoggedInSettingsSync() throws Exception {
        setString(SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, "{}");
        setBoolean(CHATROOM_STICKER_PREVIEW, true);
        // A stored auth token makes this a logged-in start, which is what lets the server settings
        // arrive at the end.
        setString(AUTH_TOKEN, "token");
        // A populated full-text table that the upgrade must leave empty.
        getDatabase(FTS).execSQL("CREATE VIRTUAL TABLE message_fts USING fts4(chat_id, content)");
        getDatabase(FTS).execSQL("INSERT INTO message_fts VALUES ('c1', 'hi')");
        File glide = touch("image_manager_disk_cache/entry.0");
        start("10.2.0");
        // The old preview flag ends up under a key given here by name, stored as the string true;
        // the search cache is reset to an empty string rather than removed.
        assertEquals("true", getString(() -> "STICKER_PREVIEW_DEFAULT"));
        assertEquals("", getString(SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON));
        assertEquals(0, DatabaseUtils.queryNumEntries(getDatabase(FTS), "message_fts"));
        assertFalse(glide.exists());
        assertEquals("allowed", pref("settings", UpgradeV15_0_0Task.PHONE_REGISTRATION));
        assertEquals("muted", pref("settings", UpgradeV26_2_0Task.HOME_NOTIFICATION));
    }

    @Test
    public void from13_9_0ValuesMoveAndLoggedOutNothingSyncs() {
        setString(SQUARE_RECENTLY_JOINED_MY_MEMBER_ID, "m1");
        setString(SQUARE_RECENTLY_JOINED_MY_MEMBER_DISPLAY_NAME, "Kim");
        setBoolean(HAS_VISITED_FONT_SETTING, true);
        setInt(MESSAGE_COUNT_BADGE_TYPE, 2);
        // No auth token is stored, so this start is logged out: values still move into the badge
        // and settings preferences, but no server setting arrives.
        start("13.9.0");
        assertEquals("m1", pref("badge", UpgradeV14_0_0Task.MEMBER_ID));
        assertEquals("Kim", pref("badge", UpgradeV14_0_0Task.DISPLAY_NAME));
        assertEquals("true", pref("settings", UpgradeV15_0_0Task.HAS_VISITED_FONT_SETTING));
        assertEquals("2", pref("badge", UpgradeV15_17_0Task.MESSAGE_COUNT_BADGE_TYPE));
        assertNull(pref("settings", UpgradeV15_0_0Task.PHONE_REGISTRATION));
        assertNull(pref("settings", UpgradeV26_2_0Task.HOME_NOTIFICATION));
        // The cache warmup found no chats and left the chat store's table as the store makes it.
        assertEquals("Kim", ChatStore.insertChatIfMissing(new ChatStore.ChatInfo("c1", "Kim", null, false, 0)).name);
    }

    @Test
    public void aFullSyncIsRequestedFromBefore11_21_0AndWhenTheSyncFlagIsOn() {
        // The first start measures e, the fetches every upgrade run makes, and the counts below
        // are built from it.
        start("11.21.0");
        int everyUpgrade = fetches;
        start("11.20.0");
        // The start from 11.20.0 adds e plus one full-sync fetch, so the total is 2e + 1; with e =
        // 3 that is 7.
        assertEquals(2 * everyUpgrade + 1, fetches);
        setBoolean(FEATURE_SYNC_ENABLED, true);
        start("11.21.0");
        // With the sync flag on, a start from 11.21.0 again adds e + 1, so the total reaches 3e +
        // 2.
        assertEquals(3 * everyUpgrade + 2, fetches);
    }

    @Test
    public void from14_5_0PackageStatesAndOldDatabasesResetInTheBackground() throws InterruptedException {
        setString(() -> "PACKAGE_STATE_OWNED_PACKAGE", "true,true,true");
        app.openOrCreateDatabase("video_analysis.db", 0, null).close();
        for (String table : new String[]{"album_fetch_info_v5", "album_list_info_v5", "photo_v5", "album_v5"}) {
            getDatabase(ALBUM).execSQL("CREATE TABLE " + table + " (id INTEGER)");
        }
        start("14.5.0");
        // The reset finishes off the main looper, so the test polls. Both package states must read
        // false for each of three entries, the video analysis database file must be gone, and no
        // table ending in _v5 may remain.
        until(() -> "false,false,false".equals(getString(() -> "PACKAGE_STATE_OWNED_PACKAGE"))
                && "false,false,false".equals(getString(() -> "PACKAGE_STATE_SUBSCRIBED_PACKAGE"))
                && !app.getDatabasePath("video_analysis.db").exists()
                && DatabaseUtils.longForQuery(getDatabase(ALBUM), "SELECT count(*) FROM sqlite_master WHERE name LIKE '%_v5'", null) == 0);
    }

    @Test
    public void groupSyncRunsOnEveryUpgradeAndRecoveryIsQueuedFrom10_19_0() throws Exception {
        // One second in the past, so any later stamp is strictly greater and proves the sync wrote
        // a new time.
        long recent = System.currentTimeMillis() - 1000;
        setLong(PREF_KEY_LAST_GROUP_SYNC_TIME, recent);
        start("10.18.0");
        // From 10.18.0 no recovery work is queued, yet the group sync still runs and restamps the
        // time.
        assertTrue(recovery().isEmpty());
        assertTrue(getLong(PREF_KEY_LAST_GROUP_SYNC_TIME, 0) > recent);

        // With this flag set, a start from 10.19.0 queues the unique recovery work.
        setBoolean(TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED, true);
        setLong(PREF_KEY_LAST_GROUP_SYNC_TIME, recent);
        start("10.19.0");
        WorkInfo recovery = recovery().get(0);
        // The recovery work requires a connected network, which the validated network set up
        // before each test satisfies, and it has already run to success on the synchronous
        // executor.
        assertEquals(NetworkType.CONNECTED, recovery.getConstraints().getRequiredNetworkType());
        assertEquals(WorkInfo.State.SUCCEEDED, recovery.getState());
        assertTrue(getLong(PREF_KEY_LAST_GROUP_SYNC_TIME, 0) > recent);
    }

    @Test
    public void recoveryUnderAnUnreachableServerIsRetriedAndStampsNoGroupSyncTime() throws Exception {
        // Every operation fetch now throws, as it would with an unreachable server.
        ServiceLocator.register(app, TalkServiceProvider.SERVICE, new InMemoryTalkService() {
            @Override
            public synchronized List<Operation> fetchOperations(long localRevision, int count) throws TException {
                throw new TException("server unreachable");
            }
        });
        start("14.5.0");
        WorkInfo recovery = recovery().get(0);
        // After one failed run the worker is queued again for a retry, and the group sync time is
        // never written, so it reads the 0 default.
        assertEquals(WorkInfo.State.ENQUEUED, recovery.getState());
        assertEquals(1, recovery.getRunAttemptCount());
        assertEquals(0, getLong(PREF_KEY_LAST_GROUP_SYNC_TIME, 0));
    }

    @Test
    public void everyUpgradeSyncsCachesAndRunsWorkersThenNothingRuns() throws Exception {
        // Seeds state that the shared startup steps consume: a home service on the server, a
        // stored chat, a reminder preference, leftover cache files and one pending friend-request
        // operation.
        talk.homeServices.add("wallet");
        ChatStore.insertChatIfMissing(new ChatStore.ChatInfo("c1", "Family", null, false, 0));
        app.getSharedPreferences("reminders", 0).edit().putString("r1", "9:00").commit();
        File[] leftovers = {touch("main/m"), touch("temp/t")};
        talk.record(new Operation(OpType.NOTIFIED_FRIEND_REQUEST, null, null));
        start("26.1.0");
        // A start from 26.1.0 still runs the steps every upgrade shares. The sync stamps its time,
        // the chat cache loads, reminders are cleared, leftover files are deleted and the
        // more-menu flags are reset.
        assertTrue(getLong(LAST_SYNC_TIME, 0) > 0);
        assertEquals("Family", ServiceLocator.get(app, ChatCache.KEY).names.get("c1"));
        assertTrue(app.getSharedPreferences("reminders", 0).getAll().isEmpty());
        assertFalse(leftovers[0].exists() || leftovers[1].exists());
        assertEquals(true, getBoolean(MORE_MENU_INFO_NEED_UPDATE));
        assertEquals(false, getBoolean(MORE_MENU_SERVICE_ENABLED));
        assertEquals("wallet", getString(HOME_SERVICES));
        assertEquals(Map.of("processed", "1"), ((UtsEvent.Custom) tracker.events.get(0)).getParameters());
        assertEquals(1, syncedFriendRequests());

        // Startup runs again without resetting the stored version, which now reads as current, so
        // no sync runs and the new operation goes uncounted.
        talk.record(new Operation(OpType.NOTIFIED_FRIEND_REQUEST, null, null));
        app.onCreate();
        assertEquals(1, syncedFriendRequests());
        assertEquals("26.2.0", getString(APP_VERSION));
    }
}
