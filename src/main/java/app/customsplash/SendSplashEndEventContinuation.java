package app.customsplash;

import et8.m0_2;

import java.time.Instant;
import java.util.Map;

import jp8.s0_2;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import uts.UtsEvent;

/**
 * Coroutine body that sends one SPLASH_END custom event to the tracker, under the SPLASH_LYP
 * screen. It returns without suspending.
 */
@qp8.f_2(f = "CustomSplashUtsLogger.kt", l = {}, m = "invokeSuspend", c = "jp.naver.line.androij.customsplash.CustomSplashUtsLogger$sendSplashEndCustomEvent$2", v = 2)
public final class SendSplashEndEventContinuation extends qp8.k_2 implements aq8.p_2 {
    public final String splashName;
    public final boolean splashDisplayed;
    public final CustomSplashUtsLogger logger;
    public final long startTime;
    public final long endTime;

    public SendSplashEndEventContinuation(String splashName, boolean splashDisplayed, CustomSplashUtsLogger logger, long startTime, long endTime,
                                          Continuation<? super SendSplashEndEventContinuation> completion) {
        this.splashName = splashName;
        this.splashDisplayed = splashDisplayed;
        this.logger = logger;
        this.startTime = startTime;
        this.endTime = endTime;
        super(2, (Continuation) completion);
    }

    @Override
    public Continuation<ip8.i0_2> create(Object value, Continuation<?> completion) {
        // All five captured values carry over, so every new instance reports the same splash, flag
        // and times.
        return (Continuation<ip8.i0_2>) (Continuation) new SendSplashEndEventContinuation(this.splashName, this.splashDisplayed, this.logger, this.startTime, this.endTime, (Continuation) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((SendSplashEndEventContinuation) (Object) this.create(((m0_2) p1), ((Continuation) p2))).invokeSuspend(ip8.i0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        pp8.a_2 coroutineSuspended = pp8.a_2.COROUTINE_SUSPENDED;

        ip8.r_2.b(object);

        // Times are only reported when the splash was actually displayed
        Map eventParameters = s0_2.h(new Pair[]{new Pair(CustomSplashUtsParam.SPLASH_NAME, this.splashName), new Pair(CustomSplashUtsParam.START_TIME, (this.splashDisplayed ?
                CustomSplashUtsLogger.DATE_TIME_FORMATTER.format(Instant.ofEpochMilli(this.startTime)) : "none")), new Pair(CustomSplashUtsParam.END_TIME, (this.splashDisplayed ?
                CustomSplashUtsLogger.DATE_TIME_FORMATTER.format(Instant.ofEpochMilli(this.endTime)) : "none")), new Pair(CustomSplashUtsParam.SPLASH_DISPLAYED, String.valueOf(this.splashDisplayed))});
        // startTime and endTime are epoch milliseconds, formatted with DATE_TIME_FORMATTER. When
        // the splash was not displayed, both are sent as "none" and SPLASH_DISPLAYED as "false".
        // SPLASH_NAME is sent in every case.
        UtsEvent.Custom splashEndEvent =
                new UtsEvent.Custom(CustomSplashUtsService.LINE_PREMIUM, CustomSplashUtsEventCategory.SPLASH_CUSTOM, CustomSplashUtsEventAction.SPLASH_END, eventParameters, 8);

                // The screen is the same one the page-view event uses, so both events line up.
                this.logger.tracker.sendCustomEvent(splashEndEvent, CustomSplashUtsScreen.SPLASH_LYP);
        return ip8.i0_2.a;
    }
}
