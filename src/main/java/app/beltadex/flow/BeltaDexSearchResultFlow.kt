/*
 * Maps a stream of query strings to search results, keeping only the newest query's work alive.
 */
package app.beltadex.flow

import jp.naver.line.androij.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformLatest
import oalistmodel.BeltaDexSearchResult

/**
 * The flatMapLatest stage of [BeltaDexViewModel]: each query through [searchFlatMapLambda], a newer
 * query cancelling the source of the older one.
 */
class BeltaDexSearchResultFlow(
    private val query: Flow<String>,
    private val viewModel: BeltaDexViewModel
) : Flow<BeltaDexSearchResult> {

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<BeltaDexSearchResult>) {
        // When a newer query arrives, transformLatest cancels the block still running for the
        // older one, so a stale query's results stop.
        query.transformLatest { q -> searchFlatMapLambda(q, viewModel) }.collect(collector)
    }
}
