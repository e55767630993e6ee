/*
 * Sends a custom SPLASH_END event for one splash session, as the suspend block of
 * CustomSplashUtsLogger.sendSplashEndCustomEvent. All inputs sit in final fields. create copies
 * them into a new instance tied to the given completion, and invoke runs create and then
 * invokeSuspend on that copy. invokeSuspend builds a four-entry map and hands it, with the
 * SPLASH_LYP screen, to the logger's tracker. It returns Unit without suspending.
 */
package app.customsplash;

import kotlinx.coroutines.CoroutineScope;

import java.time.Instant;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import uts.UtsEvent;

@kotlin.coroutines.jvm.internal.DebugMetadata(f = "CustomSplashUtsLogger.kt", l = {}, m = "invokeSuspend", c = "jp.naver.line.androij.customsplash.CustomSplashUtsLogger$sendSplashEndCustomEvent$2", v = 2)
public final class SendSplashEndEventContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String splashName;
    public final boolean splashDisplayed;
    public final CustomSplashUtsLogger logger;
    // startTime and endTime are epoch milliseconds, because invokeSuspend reads them through
    // Instant.ofEpochMilli.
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
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        // The scope argument is ignored. Only the captured fields and the new completion go into
        // the copy.
        return (Continuation<kotlin.Unit>) (Continuation) new SendSplashEndEventContinuation(this.splashName, this.splashDisplayed, this.logger, this.startTime, this.endTime, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SendSplashEndEventContinuation) (Object) this.create(((CoroutineScope) scope), ((Continuation) completion))).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {

        // A failed incoming result is rethrown before the map is built or anything is sent.
        kotlin.ResultKt.throwOnFailure(object);

        // Times are only reported when the splash was actually displayed
        Map eventParameters = MapsKt.mapOf(new Pair[]{new Pair(CustomSplashUtsParam.SPLASH_NAME, this.splashName), new Pair(CustomSplashUtsParam.START_TIME, (this.splashDisplayed ?
                CustomSplashUtsLogger.DATE_TIME_FORMATTER.format(Instant.ofEpochMilli(this.startTime)) : "none")), new Pair(CustomSplashUtsParam.END_TIME, (this.splashDisplayed ?
                CustomSplashUtsLogger.DATE_TIME_FORMATTER.format(Instant.ofEpochMilli(this.endTime)) : "none")), new Pair(CustomSplashUtsParam.SPLASH_DISPLAYED, String.valueOf(this.splashDisplayed))});
        // For example, with splashDisplayed false the map holds SPLASH_NAME, START_TIME "none",
        // END_TIME "none" and SPLASH_DISPLAYED "false". With true, both times come from
        // DATE_TIME_FORMATTER and SPLASH_DISPLAYED is "true".
        UtsEvent.Custom splashEndEvent =
                new UtsEvent.Custom(CustomSplashUtsService.LINE_PREMIUM, CustomSplashUtsEventCategory.SPLASH_CUSTOM, CustomSplashUtsEventAction.SPLASH_END, eventParameters, 8);

                // Unlike the page-view path, the screen goes to sendCustomEvent as a separate
                // argument rather than inside the event.
                this.logger.tracker.sendCustomEvent(splashEndEvent, CustomSplashUtsScreen.SPLASH_LYP);
        return kotlin.Unit.INSTANCE;
    }
}
