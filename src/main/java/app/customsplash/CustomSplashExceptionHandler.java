/*
 * A coroutine exception handler that writes uncaught splash failures to the warning log and does
 * nothing more with them.
 */
package app.customsplash;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/** Logs what splash work throws where it is installed. */
public final class CustomSplashExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public CustomSplashExceptionHandler(CoroutineExceptionHandler.Key key) {
        // Callers pass CoroutineExceptionHandler.Key so that the coroutine context finds this
        // element as its exception handler.
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Log.w("CustomSplash", "splash work failed", exception);
    }
}
