/*
 * Fetches the splash config and image from the server named in KvStore. It keeps the image under
 * files/custom_splash and the image's path in CustomSplashConfigDataStore, and reads that path
 * back at launch. It also sends the start and end events through CustomSplashUtsLogger. Each
 * public method is a suspend function in continuation-passing form: it returns its value or
 * COROUTINE_SUSPENDED, and resumes through its own continuation object. logUtsStartEvent caches
 * its store snapshot in shown for logUtsEndEvent, so both events describe the same splash.
 */
package jp.naver.line.androij.customsplash;

import android.content.Context;

import androidx.datastore.preferences.core.Preferences;

import java.io.*;
import java.net.*;
import java.nio.file.Files;

import app.bravodor.KvStore;
import app.customsplash.*;
import component.ComponentProvider;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import locator.ServiceLocator;

/** The splash server's image, saved under its splash's name. A resume's label is nonzero. */
public final class CustomSplashRepository {
    /**
     * A callee that suspended returns this marker, and each method passes it straight back to its
     * own caller.
     */
    private static final Object SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    public final Context context;
    public final CustomSplashConfigDataStore dataStore;
    public final CustomSplashUtsLogger utsLogger;
    private final File directory;
    /** The store as the start event read it, when a splash was shown. */
    private Preferences shown;

    public CustomSplashRepository(Context context) {
        this.context = context;
        this.dataStore = ComponentProvider.get(context, CustomSplashConfigDataStore.provider);
        this.utsLogger = new CustomSplashUtsLogger(context);
        this.directory = new File(context.getFilesDir(), "custom_splash");
    }

    public Object isCustomSplashConfigAvailable(Continuation completion) {
        var c = completion instanceof IsSplashConfigAvailableContinuation r && r.label < 0 ? r : new IsSplashConfigAvailableContinuation(this, (ContinuationImpl) completion);
        Object result = c.label++ == 0 ? getLocalFilePath(c) : c.result;
        ResultKt.throwOnFailure(result);
        // True whenever a path is stored, even if its file is gone; CustomSplashViewModel checks
        // for the file itself through getLocalFile.
        return result == SUSPENDED ? result : result != null;
    }

    /** Saves the fetched splash if it shows at time (again only if forced), else drops the saved one. */
    public Object maybeDownloadCustomSplash(long time, Continuation completion, boolean isForced) {
        var c = completion instanceof MaybeDownloadCustomSplashContinuation r && r.label < 0 ? r : new MaybeDownloadCustomSplashContinuation(this, (ContinuationImpl) completion);
        // A nonzero label means the call is resuming after the clear or the path update below, so
        // it only rethrows a failure and ends.
        if (c.label != 0) {
            ResultKt.throwOnFailure(c.result);
            return Unit.INSTANCE;
        }
        c.time = time;
        c.isForced = isForced;
        // Null when the key is unset; then no request is made and the default config applies.
        String base = ServiceLocator.get(context, KvStore.provider).getString(BravoDorKey.CUSTOM_SPLASH_SERVER_URL);
        try {
            // The trailing slash makes resolve add to the base path: base path /s gives /s/config,
            // while without the slash it would give /config.
            URI root = URI.create(base + "/");
            byte[] body = base == null ? null : fetch(root.resolve("config"));
            // A non-200 answer also leaves body null, so the defaults apply in that case too.
            CustomSplashConfig config = (CustomSplashConfig) (body == null ? new SplashConfigDefaultsProvider().invoke()
                    : Json.Default.decodeFromString((KSerializer<?>) new SplashSerializerProvider().invoke(), new String(body)));
            // Set before either suspending call, so that a resume takes the early-return branch at
            // the top.
            c.label = 1;
            // The end is excluded. With start 100 and end 200, time 150 keeps the image, while 99
            // and 200 both clear it.
            if (time < config.getStartTime() || time >= config.getEndTime()) {
                return clearFileCache(c);
            }
            // Named after the splash, so a new splash name gets a new file and the same name
            // reuses the saved one.
            File image = new File(directory, config.getSplashName());
            if (isForced || !image.isFile()) {
                body = fetch(root.resolve(config.getImageUrl()));
                // A failed image request returns without touching the store, so the path saved
                // before stays.
                if (body == null) {
                    return Unit.INSTANCE;
                }
                directory.mkdirs();
                Files.write(image.toPath(), body);
            }
            // The path is stored even when the image was already on disk, so the store names the
            // splash now in force.
            return dataStore.updateDownloadedFilePath(image.getPath(), c);
        } catch (IOException e) {
            return Unit.INSTANCE;
        }
    }

    public Object getLocalFilePath(Continuation completion) {
        var c = completion instanceof GetLocalFilePathContinuation r && r.label < 0 ? r : new GetLocalFilePathContinuation(this, (ContinuationImpl) completion);
        Object result = c.label++ == 0 ? dataStore.read(c) : c.result;
        ResultKt.throwOnFailure(result);
        // Null when no download has been recorded.
        return result == SUSPENDED ? result : ((Preferences) result).get(CustomSplashConfigDataStore.DOWNLOADED_FILE_PATH_KEY);
    }

    /** Deletes the saved images, then their keys. */
    public Object clearFileCache(Continuation completion) {
        var c = completion instanceof ClearFileCacheContinuation r && r.label < 0 ? r : new ClearFileCacheContinuation(this, (ContinuationImpl) completion);
        if (c.label != 0) {
            ResultKt.throwOnFailure(c.result);
            return Unit.INSTANCE;
        }
        File[] files = directory.listFiles();
        // A missing folder lists as null, and then nothing is deleted; only the folder's direct
        // files are removed.
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        c.label = 1;
        return dataStore.clearLocalFileData(c);
    }

    public Object logUtsStartEvent(Continuation completion) {
        var c = completion instanceof LogUtsStartEventContinuation r && r.label < 0 ? r : new LogUtsStartEventContinuation(this, (ContinuationImpl) completion);
        Object result = c.result;
        // Masking the sign bit leaves the step number: 0 on first entry, 1 after the read and 2
        // after the logger call.
        switch (c.label & Integer.MAX_VALUE) {
            case 0:
                c.label = 1;
                // When the read finishes at once, case 0 falls through to case 1 with the snapshot
                // already in result.
                if ((result = dataStore.read(c)) == SUSPENDED) {
                    return result;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                shown = (Preferences) result;
                c.label = 2;
                // The event carries the saved image's file name, or an empty name when no path is
                // stored.
                return utsLogger.sendPageViewEvent(nameOf(shown.get(CustomSplashConfigDataStore.DOWNLOADED_FILE_PATH_KEY)), c);
            default:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sends the end event: from the last shown time to time, for the splash whose start event was
     * sent, as the store held it then (a download may have changed the store since).
     */
    public Object logUtsEndEvent(long time, Continuation completion, boolean splashDisplayed) {
        var c = completion instanceof LogUtsEndEventContinuation r && r.label < 0 ? r : new LogUtsEndEventContinuation(this, (ContinuationImpl) completion);
        Object result = c.result;
        switch (c.label & Integer.MAX_VALUE) {
            case 0:
                c.time = time;
                c.splashDisplayed = splashDisplayed;
                c.label = 1;
                // If this repository sent a start event, its cached snapshot is used; otherwise
                // the store is read now.
                if ((result = shown != null ? shown : dataStore.read(c)) == SUSPENDED) {
                    return result;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                Preferences preferences = (Preferences) result;
                // The last shown time, shadowing the field; it is 0 when no time was ever stored.
                Long shown = preferences.get(CustomSplashConfigDataStore.LAST_SHOWN_TIME_KEY);
                c.label = 2;
                return utsLogger.sendSplashEndCustomEvent(nameOf(preferences.get(CustomSplashConfigDataStore.DOWNLOADED_FILE_PATH_KEY)),
                        c.splashDisplayed, shown == null ? 0L : shown, c.time, c);
            default:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
        }
    }

    public Object getLocalFile(Continuation completion) {
        var c = completion instanceof GetLocalFileContinuation r && r.label < 0 ? r : new GetLocalFileContinuation(this, (ContinuationImpl) completion);
        Object result = c.label++ == 0 ? getLocalFilePath(c) : c.result;
        ResultKt.throwOnFailure(result);
        if (result == SUSPENDED || result == null) {
            return result;
        }
        File file = new File((String) result);
        // A stored path whose file has been removed gives null.
        return file.isFile() ? file : null;
    }

    private static String nameOf(Object path) {
        // For example, a path ending in custom_splash/spring gives spring.
        return path == null ? "" : new File((String) path).getName();
    }

    private static byte[] fetch(URI uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        try {
            // Only status 200 yields a body and any other status gives null; connection or read
            // errors throw IOException.
            return connection.getResponseCode() == 200 ? connection.getInputStream().readAllBytes() : null;
        } finally {
            connection.disconnect();
        }
    }
}
