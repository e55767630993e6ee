/*
 * Passes on, from a source flow of chat history states, only states whose current phase is no
 * chat, or loading toward no chat; all others are dropped. collect subscribes the source through a
 * FilterCollector that forwards matches to the caller's collector.
 */
package app.chat.square

import chatstate.ChatHistoryState
import chatstate.ChatPhase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitializationFilterFlow(private val source: Flow<ChatHistoryState>) : Flow<ChatHistoryState> {

    override suspend fun collect(collector: FlowCollector<ChatHistoryState>) {
        source.collect(FilterCollector(collector))
    }

    class FilterCollector(
        private val downstream: FlowCollector<ChatHistoryState>
    ) : FlowCollector<ChatHistoryState> {

        override suspend fun emit(value: ChatHistoryState) {
            val state = value.currentPhase()
            val isNoSelectedChat = state is ChatPhase.NoChat
            // A Loading phase aimed at an actual chat fails both checks and is not emitted.
            val isLoadingInitial = state is ChatPhase.Loading && state.target is ChatPhase.NoChat

            if (isNoSelectedChat || isLoadingInitial) {
                downstream.emit(value)
            }
        }
    }
}
