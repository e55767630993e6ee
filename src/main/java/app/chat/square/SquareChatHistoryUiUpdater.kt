/*
 * Starts the history screen's refresh work and selection work as jobs in the screen's scope, and
 * offers flow helpers for its stream of states. Each job is given this updater, which carries the
 * state LiveData, the view-state controller, the message lookup and the dispatchers that its steps
 * use.
 */
package app.chat.square

import androidx.lifecycle.LiveData
import chatstate.ChatHistoryState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import selection.MessageSelectionHost
import kotlin.coroutines.CoroutineContext

/**
 * Keeps a square chat's history screen up to date. Its work runs in [scope], the screen's scope;
 * [timer] times its delays, and messages are loaded on [context] through [messageLookup].
 */
class SquareChatHistoryUiUpdater(
    val stateLiveData: LiveData<ChatHistoryState>,
    val viewStateController: ChatHistoryViewStateController,
    val scope: CoroutineScope,
    internal val messageLookup: suspend (Long) -> ChatMessage?,
    val timer: CoroutineDispatcher = Dispatchers.Default,
    val context: CoroutineContext = Dispatchers.IO
) {
    /** The history states that belong to its initialization. */
    fun initializationStates(states: Flow<ChatHistoryState>): Flow<ChatHistoryState> = InitializationFilterFlow(states)

    /**
     * Each call launches its own job, and nothing here cancels an earlier refresh; the returned
     * Job lets the caller cancel it.
     */
    fun refreshMessageList(forceRefresh: Boolean): Job =
        scope.launch { MessageListRefresh(this@SquareChatHistoryUiUpdater, forceRefresh).invokeSuspend() }

    /**
     * As with refreshMessageList, each call gets its own job, here given the selected ids and the
     * view to update.
     */
    fun updateSelectedMessages(selectedIds: List<Long>, messageView: MessageSelectionHost): Job =
        scope.launch { MessageSelectionUpdate(this@SquareChatHistoryUiUpdater, selectedIds, messageView).invokeSuspend() }

    /** The values of [source] up to and with the first that [isTerminal] matches; then it ends. */
    fun takeWhileWithTerminal(source: Flow<*>, isTerminal: PredicateFunction): Flow<Any?> =
        source.transformWhile { value -> TakeWhileWithTerminal(isTerminal)(this, value) }
}
