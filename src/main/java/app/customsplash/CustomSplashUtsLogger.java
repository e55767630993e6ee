/*
 * Sends the custom splash events as suspend calls that Kotlin can call. Each method switches to
 * the IO dispatcher with withContext and runs its event object there.
 */
package app.customsplash;

import android.content.Context;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import locator.ServiceLocator;
import uts.UtsTracker;

/** Sends the custom splash's events to the tracker, on the IO dispatcher. */
public final class CustomSplashUtsLogger {
    /**
     * withZone lets an Instant, which has no zone of its own, be printed with the device's current
     * offset.
     */
    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneId.systemDefault());

    public final UtsTracker tracker;

    public CustomSplashUtsLogger(Context context) {
        this.tracker = ServiceLocator.get(context, UtsTracker.KEY);
    }

    public Object sendPageViewEvent(String splashName, Continuation completion) {
        // Returns the block's result, or COROUTINE_SUSPENDED while the block is still running on
        // IO.
        return BuildersKt.withContext(Dispatchers.getIO(), new SendPageViewEventContinuation(splashName, this, null), completion);
    }

    public Object sendSplashEndCustomEvent(String splashName, boolean splashDisplayed, long startTime, long endTime, Continuation completion) {
        return BuildersKt.withContext(Dispatchers.getIO(), new SendSplashEndEventContinuation(splashName, splashDisplayed, this, startTime, endTime, null), completion);
    }
}
