/*
 * Stores a last-shown time in a MutablePreferences editor, as the suspend block of
 * CustomSplashConfigDataStore.updateLastShownTime. The time is fixed at construction. create makes
 * a copy carrying it and the editor, and invoke runs create and then invokeSuspend on that copy.
 * The block never suspends and returns Unit.
 */
package app.customsplash;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;

import jp.naver.line.androij.customsplash.CustomSplashConfigDataStore;

import prefs.PreferenceWriters;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashConfigDataStore.kt", l = {}, m = "invokeSuspend", c = "jp.naver.line.androij.customsplash.CustomSplashConfigDataStore$updateLastShownTime$2", v = 2)
public final class UpdateLastShownTimeAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Filled only by create; invokeSuspend casts it to MutablePreferences, so create must run
    // first.
    public Object editor;
    public final long time;

    public UpdateLastShownTimeAction(long time, Continuation<? super UpdateLastShownTimeAction> completion) {
        this.time = time;
        super(2, (Continuation) completion);
    }

    @Override
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        // The copy keeps this instance's time, so every run writes the value captured at
        // construction.
        UpdateLastShownTimeAction action = new UpdateLastShownTimeAction(this.time, (Continuation) completion);
        action.editor = value;
        return ((Continuation) action);
    }

    @Override
    public Object invoke(Object editor, Object completion) {
        return ((UpdateLastShownTimeAction) (Object) this.create(((MutablePreferences) editor), ((Continuation) completion))).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        MutablePreferences preferences = (MutablePreferences) this.editor;

        // A failed incoming result is rethrown before anything is written.
        kotlin.ResultKt.throwOnFailure(object);

        // putLong takes the value first, then the editor, then the key, and overwrites any earlier
        // LAST_SHOWN_TIME_KEY entry.
        PreferenceWriters.putLong(this.time, preferences, CustomSplashConfigDataStore.LAST_SHOWN_TIME_KEY);
        return kotlin.Unit.INSTANCE;
    }
}
