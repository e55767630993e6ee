/*
 * Writes a downloaded file path into a MutablePreferences editor, as the suspend block of
 * CustomSplashConfigDataStore.updateDownloadedFilePath. The path is fixed at construction. create
 * builds a copy holding the same path plus the editor, and invoke runs create and then
 * invokeSuspend on that copy. The block never suspends and returns Unit.
 */
package app.customsplash;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;

import jp.naver.line.androij.customsplash.CustomSplashConfigDataStore;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashConfigDataStore.kt", l = {}, m = "invokeSuspend", c = "jp.naver.line.androij.customsplash.CustomSplashConfigDataStore$updateDownloadedFilePath$2", v = 2)
public final class UpdateDownloadedFilePathAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Set only by create; invokeSuspend casts it to MutablePreferences, so it must be filled
    // first.
    public Object editor;
    public final String filePath;

    public UpdateDownloadedFilePathAction(String filePath, Continuation<? super UpdateDownloadedFilePathAction> completion) {
        this.filePath = filePath;
        super(2, (Continuation) completion);
    }

    @Override
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        // The copy keeps filePath from this instance, so each run writes the value captured when
        // the action was made.
        UpdateDownloadedFilePathAction action = new UpdateDownloadedFilePathAction(this.filePath, (Continuation) completion);
        action.editor = value;
        return ((Continuation) action);
    }

    @Override
    public Object invoke(Object editor, Object completion) {
        return ((UpdateDownloadedFilePathAction) (Object) this.create(((MutablePreferences) editor), ((Continuation) completion))).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        MutablePreferences preferences = (MutablePreferences) this.editor;

        // A failed incoming result is rethrown before the editor is changed.
        kotlin.ResultKt.throwOnFailure(object);

        // Overwrites any earlier path under DOWNLOADED_FILE_PATH_KEY.
        preferences.set(CustomSplashConfigDataStore.DOWNLOADED_FILE_PATH_KEY, this.filePath);
        return kotlin.Unit.INSTANCE;
    }
}
