package app.beltadex.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import oalistmodel.BeltaDexSearchResult

/**
 * Map stage that emits whether a finished, non-empty search found no friends.
 */
class BeltaDexEmptyStateFlow(
    private val input: BeltaDexSearchResultFlow
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // For example, query "ab" with isLoading false and no friends gives true. The same query
        // while still loading gives false.
        input.collect { st: BeltaDexSearchResult ->
            val isEmpty = st.friends.isEmpty() && !st.isLoading && st.searchQuery.isNotEmpty()
            collector.emit(isEmpty)
        }
    }
}
