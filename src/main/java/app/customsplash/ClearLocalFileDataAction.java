/*
 * Deletes the last-shown-time and downloaded-file-path entries from a MutablePreferences editor,
 * as the suspend block of CustomSplashConfigDataStore.clearLocalFileData. invoke makes a fresh
 * copy through create, which stores the editor, and then runs invokeSuspend on that copy. The
 * block never suspends and returns Unit.
 */
package app.customsplash;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;

import jp.naver.line.androij.customsplash.CustomSplashConfigDataStore;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashConfigDataStore.kt", l = {}, m = "invokeSuspend", c = "jp.naver.line.androij.customsplash.CustomSplashConfigDataStore$clearLocalFileData$2", v = 2)
public final class ClearLocalFileDataAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Filled only by create; invokeSuspend casts it to MutablePreferences, so it must be set
    // before the block runs.
    public Object editor;

    // Arity 2 matches the (editor, continuation) call shape of Function2. This instance has no
    // completion.
    public ClearLocalFileDataAction() {
        super(2, null);
    }

    @Override
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        ClearLocalFileDataAction action = new ClearLocalFileDataAction(2, completion);
        action.editor = value;
        return ((Continuation) action);
    }

    @Override
    public Object invoke(Object editor, Object completion) {
        return ((ClearLocalFileDataAction) (Object) this.create(((MutablePreferences) editor), ((Continuation) completion))).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        MutablePreferences preferences = (MutablePreferences) this.editor;

        // A failed incoming result is rethrown before either key is removed.
        kotlin.ResultKt.throwOnFailure(object);

        preferences.remove(CustomSplashConfigDataStore.LAST_SHOWN_TIME_KEY);
        preferences.remove(CustomSplashConfigDataStore.DOWNLOADED_FILE_PATH_KEY);
        return kotlin.Unit.INSTANCE;
    }

    public ClearLocalFileDataAction(int arity, Continuation completion) {
        super(arity, completion);
    }
}
