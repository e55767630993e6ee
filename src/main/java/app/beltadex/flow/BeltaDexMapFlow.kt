/*
 * Maps each search result from the input state flow to a UI state for the friends section, putting
 * a header that counts the friends ahead of the friends themselves. A StateFlow never completes,
 * so collect keeps running until the caller cancels it.
 */
package app.beltadex.flow

import jp.naver.line.androij.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import oalistmodel.BeltaDexSearchResult
import oalistmodel.BeltaDexUiState
import oalistmodel.SectionHeader

/**
 * The map stage of [BeltaDexViewModel] that wraps a search result into the UI state.
 */
class BeltaDexMapFlow(
    private val input: StateFlow<BeltaDexSearchResult>,
    private val viewModel: BeltaDexViewModel
) : Flow<BeltaDexUiState> {

    override suspend fun collect(collector: FlowCollector<BeltaDexUiState>) {
        input.collect { result ->
            val query = result.searchQuery
            val friends = result.friends
            // With no query the index is the Friends section's ordinal; any query uses 0 instead.
            val sectionIndex = if (query.isEmpty()) BeltaDexUiState.Section.Friends.ordinal else 0
            val items = buildList {
                // With no friends, no header is added and the item list comes out empty, rather
                // than holding a header that counts zero.
                if (friends.isNotEmpty()) {
                    val header = SectionHeader(BeltaDexUiState.Section.Friends.titleRes, friends.size)
                    add(header)
                }
                addAll(friends)
            }
            collector.emit(BeltaDexUiState(BeltaDexUiState.Section.Friends, items, result.searchQuery, 1, sectionIndex))
        }
    }
}
