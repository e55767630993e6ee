/*
 * Wraps one Preferences DataStore file that holds the last shown time and the path of the
 * downloaded image. Each update method is a suspend function in continuation-passing form. Its
 * first entry starts a DataStore edit and passes up COROUTINE_SUSPENDED if the edit suspends; a
 * later entry only rethrows a stored failure. CustomSplashRepository reads the store through read
 * and changes it through these methods.
 */
package jp.naver.line.androij.customsplash;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.core.*;

import java.io.File;
import java.util.List;

import app.customsplash.*;
import component.ComponentProvider;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowKt;

/** When the custom splash was last shown and where its image is saved. */
public final class CustomSplashConfigDataStore {
    public static final Preferences.Key<Long> LAST_SHOWN_TIME_KEY = PreferencesKeys.longKey("last_shown_time");
    public static final Preferences.Key<String> DOWNLOADED_FILE_PATH_KEY = PreferencesKeys.stringKey("downloaded_file_path");

    /** One store per application: DataStore allows one active instance per file. */
    public static final ComponentProvider<CustomSplashConfigDataStore> provider = new ComponentProvider<>() {
        @Override
        public Object create(Context context) {
            return new CustomSplashConfigDataStore(context);
        }
    };

    public final Context context;
    /**
     * Part of the file name below; changing it points the store at a new, empty file.
     */
    public final String storeName = "custom_splash_config";
    public final DataStore<Preferences> dataStore;

    public CustomSplashConfigDataStore(Context context) {
        this.context = context;
        // A corrupt file is replaced with the preferences that SplashStoreAction produces; no
        // migrations run.
        this.dataStore = PreferenceDataStoreFactory.INSTANCE.create(
                new ReplaceFileCorruptionHandler<Preferences>(new SplashStoreAction(this)), List.of(),
                () -> new File(context.getFilesDir(), "datastore/" + storeName + ".preferences_pb"));
    }

    public Object updateDownloadedFilePath(String path, Continuation completion) {
        // Only a continuation of this method's own type whose label is negative is reused as this
        // call's state; any other completion gets a new continuation wrapped around it.
        var c = completion instanceof UpdateDownloadedFilePathContinuation r && r.label < 0 ? r : new UpdateDownloadedFilePathContinuation(this, (ContinuationImpl) completion);
        // The post-increment makes label 0 the first step, which starts the edit; any later entry
        // goes straight to the stored result.
        return c.label++ == 0 ? edit(new UpdateDownloadedFilePathAction(path, null), c) : resumed(c.result);
    }

    public Object updateLastShownTime(long time, Continuation completion) {
        var c = completion instanceof UpdateLastShownTimeContinuation r && r.label < 0 ? r : new UpdateLastShownTimeContinuation(this, (ContinuationImpl) completion);
        return c.label++ == 0 ? edit(new UpdateLastShownTimeAction(time, null), c) : resumed(c.result);
    }

    public Object clearLocalFileData(Continuation completion) {
        var c = completion instanceof ClearLocalFileDataContinuation r && r.label < 0 ? r : new ClearLocalFileDataContinuation(this, (ContinuationImpl) completion);
        return c.label++ == 0 ? edit(new ClearLocalFileDataAction(), c) : resumed(c.result);
    }

    /**
     * The data flow's first value, which is the current snapshot; reading it may suspend until the
     * file has been read.
     */
    public Object read(Continuation completion) {
        return FlowKt.first(dataStore.getData(), completion);
    }

    private Object edit(Function2<Object, Object, Object> action, Continuation c) {
        Object result = PreferencesKt.edit(dataStore, action, c);
        // An edit that finishes without suspending returns Preferences, which becomes Unit; the
        // suspension marker passes through unchanged.
        return result instanceof Preferences ? Unit.INSTANCE : result;
    }

    private static Object resumed(Object result) {
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
