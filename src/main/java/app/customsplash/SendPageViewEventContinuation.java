package app.customsplash;

import et8.m0_2;

import java.util.Map;

import jp8.r0_2;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import uts.UtsEvent;

/**
 * Coroutine body that sends one page-view event, for SPLASH_LYP under LINE_PREMIUM, to the
 * logger's tracker. It returns without suspending.
 */
@qp8.f_2(f = "CustomSplashUtsLogger.kt", l = {}, m = "invokeSuspend", c = "jp.naver.line.androij.customsplash.CustomSplashUtsLogger$sendPageViewEvent$2", v = 2)
public final class SendPageViewEventContinuation extends qp8.k_2 implements aq8.p_2 {
    public final String splashName;
    public final CustomSplashUtsLogger logger;

    public SendPageViewEventContinuation(String splashName, CustomSplashUtsLogger logger,
                                         Continuation<? super SendPageViewEventContinuation> completion) {
        this.splashName = splashName;
        this.logger = logger;
        super(2, (Continuation) completion);
    }

    // Each new instance is bound to the new completion and keeps the same splash name and logger.
    @Override
    public Continuation<ip8.i0_2> create(Object value, Continuation<?> completion) {
        return (Continuation<ip8.i0_2>) (Continuation) new SendPageViewEventContinuation(this.splashName, this.logger, (Continuation) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((SendPageViewEventContinuation) (Object) this.create(((m0_2) p1), ((Continuation) p2))).invokeSuspend(ip8.i0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        pp8.a_2 coroutineSuspended = pp8.a_2.COROUTINE_SUSPENDED;

        ip8.r_2.b(object);

        // The splash name is the only parameter this event sends.
        Map eventParameters = r0_2.d(new Pair(CustomSplashUtsParam.SPLASH_NAME, this.splashName));
        UtsEvent.PageView pageViewEvent =
                new UtsEvent.PageView(CustomSplashUtsService.LINE_PREMIUM,
                                CustomSplashUtsScreen.SPLASH_LYP, eventParameters);

        this.logger.tracker.sendPageView(pageViewEvent);
        return ip8.i0_2.a;
    }
}
