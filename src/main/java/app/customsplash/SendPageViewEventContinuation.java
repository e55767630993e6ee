/*
 * Sends one page-view event for the custom splash through the logger's tracker, as the suspend
 * block of CustomSplashUtsLogger.sendPageViewEvent. create copies splashName and logger into a new
 * instance bound to the given completion. invoke calls create and then invokeSuspend on the copy.
 * invokeSuspend builds a one-entry parameter map, wraps it in a PageView for the LINE_PREMIUM
 * service and SPLASH_LYP screen, and returns Unit without suspending.
 */
package app.customsplash;

import kotlinx.coroutines.CoroutineScope;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import uts.UtsEvent;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashUtsLogger.kt", l = {}, m = "invokeSuspend", c = "jp.naver.line.androij.customsplash.CustomSplashUtsLogger$sendPageViewEvent$2", v = 2)
public final class SendPageViewEventContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String splashName;
    public final CustomSplashUtsLogger logger;

    public SendPageViewEventContinuation(String splashName, CustomSplashUtsLogger logger,
                                         Continuation<? super SendPageViewEventContinuation> completion) {
        this.splashName = splashName;
        this.logger = logger;
        super(2, (Continuation) completion);
    }

    @Override
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        // The scope value is not used. A new instance is still needed because each run carries its
        // own completion.
        return (Continuation<kotlin.Unit>) (Continuation) new SendPageViewEventContinuation(this.splashName, this.logger, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SendPageViewEventContinuation) (Object) this.create(((CoroutineScope) scope), ((Continuation) completion))).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {

        // A failed incoming result is rethrown here, so no event is sent in that case.
        kotlin.ResultKt.throwOnFailure(object);

        // For example, splashName "promo" gives the map {SPLASH_NAME: "promo"}.
        Map eventParameters = MapsKt.mapOf(new Pair(CustomSplashUtsParam.SPLASH_NAME, this.splashName));
        UtsEvent.PageView pageViewEvent =
                new UtsEvent.PageView(CustomSplashUtsService.LINE_PREMIUM,
                                CustomSplashUtsScreen.SPLASH_LYP, eventParameters);

        this.logger.tracker.sendPageView(pageViewEvent);
        return kotlin.Unit.INSTANCE;
    }
}
