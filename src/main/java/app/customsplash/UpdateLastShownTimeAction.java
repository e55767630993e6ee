package app.customsplash;

import kotlin.coroutines.Continuation;

import jp.naver.line.androij.customsplash.CustomSplashConfigDataStore;

import prefs.PreferenceWriters;

/**
 * Editor block for updateLastShownTime. It writes the captured time under LAST_SHOWN_TIME_KEY
 * through PreferenceWriters.putLong.
 */
@qp8.f_2(f = "CustomSplashConfigDataStore.kt", l = {}, m = "invokeSuspend", c = "jp.naver.line.androij.customsplash.CustomSplashConfigDataStore$updateLastShownTime$2", v = 2)
public final class UpdateLastShownTimeAction extends qp8.k_2 implements aq8.p_2 {
    public Object editor;
    public final long time;

    public UpdateLastShownTimeAction(long time, Continuation<? super UpdateLastShownTimeAction> completion) {
        this.time = time;
        super(2, (Continuation) completion);
    }

    @Override
    public Continuation<ip8.i0_2> create(Object value, Continuation<?> completion) {
        // The time carries over and the editor comes in as the create value, so every instance
        // writes the same value.
        UpdateLastShownTimeAction action = new UpdateLastShownTimeAction(this.time, (Continuation) completion);
        action.editor = value;
        return ((Continuation) action);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((UpdateLastShownTimeAction) (Object) this.create(((x8.b_2) p1), ((Continuation) p2))).invokeSuspend(ip8.i0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        x8.b_2 preferences = (x8.b_2) this.editor;
        pp8.a_2 coroutineSuspended = pp8.a_2.COROUTINE_SUSPENDED;

        ip8.r_2.b(object);

        PreferenceWriters.putLong(this.time, preferences, CustomSplashConfigDataStore.LAST_SHOWN_TIME_KEY);
        return ip8.i0_2.a;
    }
}
