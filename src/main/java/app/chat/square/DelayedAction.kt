/*
 * Runs a callback after a delay on its own dispatcher, while the caller suspends until the
 * callback has finished.
 */
package app.chat.square

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** An action that runs in [scope] once a delay has passed on [timer]. */
class DelayedAction(
    private val scope: CoroutineScope,
    private val timer: CoroutineDispatcher,
    private val action: () -> Unit
) {
    /** Runs the action after [millis] and returns then, or sooner when [scope] ends meanwhile. */
    suspend fun await(millis: Long) {
        // Launched in scope rather than in the caller's context, so the action runs on timer and
        // ends when scope ends.
        scope.launch(timer) {
            delay(millis)
            action()
        }.join()
    }
}
