/*
 * Tests the custom splash feature. A repository downloads a splash config and image from a local
 * splash server and keeps them in a preferences DataStore and on disk. Splash activities show the
 * stored image and log start and end events to a recording tracker. Tests publish a splash with a
 * validity window around now and then launch activities or call the repository's suspend functions
 * through await. settle waits for a launch's background download by watching the coroutine
 * holder's scope until no child job is left. The server URL is stored in the key-value store
 * before each test, so both the activities and the repository reach the local server.
 */
package jp.naver.line.androij.customsplash;

import static app.customsplash.CustomSplashUtsParam.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.datastore.preferences.core.Preferences;

import com.linecorp.line.settings.customappicon.CustomAppIconSplashActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.bravodor.KvStore;
import app.customsplash.*;
import component.Components;
import jp.naver.line.androij.activity.SplashActivity;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import keys.ComponentKeys;
import kotlin.coroutines.*;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.*;
import kotlinx.serialization.SerializationException;
import locator.ServiceLocator;
import splash.RecordingTracker;
import splash.SplashServer;
import uts.UtsEvent;
import uts.UtsTracker;

@RunWith(RobolectricTestRunner.class)
public class CustomSplashTest {
    /**
     * One hour in milliseconds. Splashes are published valid from now − HOUR to now + HOUR, or
     * entirely in the past to make them expired.
     */
    private static final long HOUR = 3_600_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final RecordingTracker tracker = new RecordingTracker();
    /**
     * Read once per test, so the published windows and the timestamps checked later share one
     * reference.
     */
    private final long now = System.currentTimeMillis();
    private SplashServer server;
    private CustomSplashRepository repository;

    @Before
    public void setUp() throws Exception {
        server = new SplashServer();
        ServiceLocator.register(app, UtsTracker.KEY, tracker);
        ServiceLocator.get(app, KvStore.provider).setString(BravoDorKey.CUSTOM_SPLASH_SERVER_URL, server.url());
        repository = new CustomSplashRepository(app);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void iconActivityShowsAndLogsTheSplashThatItsFirstLaunchFetched() throws Exception {
        server.publish("spring", now - HOUR, now + HOUR);
        // The first launch has nothing downloaded yet, so its content view is not an image, and
        // its download runs in the holder's scope.
        var first = Robolectric.buildActivity(CustomAppIconSplashActivity.Design1SplashActivity.class).setup();
        assertFalse(content(first.get()) instanceof ImageView);
        settle();
        var second = Robolectric.buildActivity(CustomAppIconSplashActivity.Design1SplashActivity.class).setup();
        // After settle the download is stored, so the second launch shows the image; destroying it
        // sends the end event.
        assertTrue(content(second.get()) instanceof ImageView);
        second.destroy();

        // Reads the stored last-shown time straight from the DataStore. A result that is not
        // Preferences yields 0, which fails the check below.
        long shown = await((s, c) -> repository.dataStore.read(c)) instanceof Preferences p ? p.get(CustomSplashConfigDataStore.LAST_SHOWN_TIME_KEY) : 0;
        assertTrue(shown >= now);
        assertEquals(new UtsEvent.PageView(CustomSplashUtsService.LINE_PREMIUM, CustomSplashUtsScreen.SPLASH_LYP, Map.of(SPLASH_NAME, "spring")),
                tracker.events.get(0));
        Map<?, ?> end = ((UtsEvent.Custom) tracker.events.get(1)).getParameters();
        // The end event's start time is the stored shown time formatted with the logger's
        // formatter, and SPLASH_DISPLAYED is the string true.
        assertEquals(List.of("spring", CustomSplashUtsLogger.DATE_TIME_FORMATTER.format(Instant.ofEpochMilli(shown)), "true"),
                List.of(end.get(SPLASH_NAME), end.get(START_TIME), end.get(SPLASH_DISPLAYED)));
        assertEquals(2, tracker.events.size());
    }

    @Test
    public void endEventNamesTheShownSplashAfterTheLaunchsDownloadDropsItsExpiredConfig() throws Exception {
        server.publish("harvest", now - HOUR, now + HOUR);
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        // The first launch stored harvest, and now the server offers only an expired config.
        server.publish("old", now - 2 * HOUR, now - HOUR);
        var launch = Robolectric.buildActivity(SplashActivity.class).setup();
        // Read right after the second launch, this bounds when that launch could have recorded the
        // splash as shown.
        long shownBy = System.currentTimeMillis();
        settle();
        // The second launch's download dropped the expired config, so no local path remains. The
        // end event still names harvest, the splash that was shown.
        assertNull(await((s, c) -> repository.getLocalFilePath(c)));
        launch.destroy();
        Map<?, ?> end = ((UtsEvent.Custom) tracker.events.get(1)).getParameters();
        long start = OffsetDateTime.parse((String) end.get(START_TIME)).toInstant().toEpochMilli();
        assertEquals("harvest", end.get(SPLASH_NAME));
        assertTrue(start >= now && start <= shownBy);
    }

    @Test
    public void launchLogsADownloadThatFailsThroughTheHoldersHandler() throws Exception {
        server.publish("bad\"", now - HOUR, now + HOUR); // the quote garbles the config
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        // The failure is logged under the CustomSplash tag with the SerializationException
        // attached, and the launch itself does not throw.
        assertTrue(ShadowLog.getLogsForTag("CustomSplash").get(0).throwable instanceof SerializationException);
    }

    @Test
    public void everyIconActivityIsDeclaredForTheLauncher() {
        // Checks every nested subclass, and a class the package manager cannot resolve fails with
        // its name as the message.
        for (Class<?> type : CustomAppIconSplashActivity.class.getDeclaredClasses()) {
            if (CustomAppIconSplashActivity.class.isAssignableFrom(type)) {
                assertNotNull(type.getName(), app.getPackageManager().resolveActivity(new Intent().setClassName(app, type.getName()), 0));
            }
        }
    }

    @Test
    public void downloadKeepsACurrentSplashAndDropsAnExpiredOne() throws Exception {
        // Seeds a stale path so the test can see the download clear it.
        await((s, c) -> repository.dataStore.updateDownloadedFilePath("stale", c));
        download(false); // 404: the default config, which is never current
        assertNull(await((s, c) -> repository.getLocalFilePath(c)));

        server.publish("spring", now - HOUR, now + HOUR);
        download(false);
        File image = await((s, c) -> repository.getLocalFile(c));
        // The server serves this stub image, so the stored file must match it byte for byte.
        byte[] png = Files.readAllBytes(Path.of("stubs/splash/splash.png"));
        assertArrayEquals(png, Files.readAllBytes(image.toPath()));
        // Truncating the file to one byte shows what each mode does: a normal download keeps the
        // existing file, and a forced one fetches it again.
        Files.write(image.toPath(), new byte[1]);
        download(false);
        assertEquals(1, image.length());
        download(true);
        assertArrayEquals(png, Files.readAllBytes(image.toPath()));
        assertEquals(true, await((s, c) -> repository.isCustomSplashConfigAvailable(c)));

        server.publish("spring", now - 2 * HOUR, now - HOUR);
        download(false);
        assertFalse(image.exists());
        // Once the window has passed, the download deletes the image and the view model declines
        // to show a splash.
        assertEquals(false, await((s, c) -> new CustomSplashViewModel(repository).shouldShowCustomSplash(c)));
    }

    @Test
    public void endEventOfASplashNotDisplayedSendsNoTimes() throws Exception {
        await((s, c) -> repository.logUtsEndEvent(now, c, false));
        // With displayed false, the end event sends an empty name and none for both times.
        assertEquals(Map.of(SPLASH_NAME, "", START_TIME, "none", END_TIME, "none", SPLASH_DISPLAYED, "false"),
                ((UtsEvent.Custom) tracker.events.get(0)).getParameters());
    }

    @Test
    public void corruptStoreIsReportedAndStartsOverEmpty() throws Exception {
        File file = new File(app.getFilesDir(), "datastore/custom_splash_config.preferences_pb");
        file.getParentFile().mkdirs();
        // Bytes that do not parse as a preferences file.
        Files.write(file.toPath(), new byte[] {0x0f, 0x0f});
        // The read recovers with an empty store instead of throwing, and the store's name is
        // recorded as corrupted.
        assertNull(await((s, c) -> repository.getLocalFilePath(c)));
        assertEquals(List.of("custom_splash_config"), Components.get(app, ComponentKeys.STORE_RECOVERY).corruptedStores);
        // The recovered store accepts writes again.
        await((s, c) -> repository.dataStore.updateDownloadedFilePath("x", c));
        assertEquals("x", await((s, c) -> repository.getLocalFilePath(c)));
    }

    private static Object content(android.app.Activity activity) {
        // The activity's own content view, which is the first child under the system content
        // frame.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void settle() throws InterruptedException {
        CustomSplashCoroutineHolder holder = (CustomSplashCoroutineHolder) Components.get(app, CustomSplashCoroutineHolder.factory);
        // Sleeps in 10 ms steps until the holder's scope job has no children, that is until every
        // coroutine launched there has completed.
        while (JobKt.getJob(holder.scope.getCoroutineContext()).getChildren().iterator().hasNext()) {
            Thread.sleep(10);
        }
    }

    private void download(boolean isForced) throws InterruptedException {
        await((s, c) -> repository.maybeDownloadCustomSplash(now, c, isForced));
    }

    /**
     * Bridges Java to suspend functions. runBlocking calls the lambda with its scope and a
     * continuation, and the lambda passes that continuation as the last argument of the suspend
     * call. The call's result comes back as T.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }
}
