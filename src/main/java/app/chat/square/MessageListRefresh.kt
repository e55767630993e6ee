/*
 * Tells the view state controller whether the state is Ready and still loading, then waits and
 * reports again with the newer state.
 */
package app.chat.square

import chatstate.ChatHistoryState
import chatstate.ChatPhase

class MessageListRefresh(
    private val owner: SquareChatHistoryUiUpdater,
    private val forceRefresh: Boolean
) {
    suspend fun invokeSuspend() {
        val currentState = owner.stateLiveData.value
        if (owner.viewStateController.update(
                currentState != null && currentState is ChatHistoryState.Ready && currentState.phase is ChatPhase.Loading,
                forceRefresh
            )
        ) {
            // A true result from update ends the refresh without the delayed second check.
            return
        }

        val delayedAction = DelayedAction(
            owner.scope,
            owner.timer,
            IndexedFunction(9)
        )
        // Wait up to 5 seconds before re-evaluating the state
        delayedAction.await(5000)

        // Read the state again, since the live data may have changed during the wait.
        val finalState = owner.stateLiveData.value
        owner.viewStateController.update(
            finalState != null && finalState is ChatHistoryState.Ready && finalState.phase is ChatPhase.Loading,
            forceRefresh
        )
    }
}
