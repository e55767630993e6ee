package app.beltadex.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import oalistmodel.BeltaDexSearchResult

/**
 * Map stage that emits whether a finished, non-empty search found no friends.
 */
class BeltaDexNoResultsFlow(
    private val input: StateFlow<BeltaDexSearchResult>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // True only when the query is non-empty, loading has finished and nothing matched. An
        // empty query or a pending search gives false.
        input.collect { st ->
            val hasNoResults = st.friends.isEmpty() && !st.isLoading && st.searchQuery.isNotEmpty()
            collector.emit(hasNoResults)
        }
    }
}
