package app.beltadex.flow

import jp.naver.line.androij.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import oalistmodel.BeltaDexSearchResult

/**
 * The flatMapLatest transform of [BeltaDexViewModel]: an empty query shows the
 * friends list, any other query is served by a search flow.
 */
internal suspend fun FlowCollector<BeltaDexSearchResult>.searchFlatMapLambda(
    q: String, viewModel: BeltaDexViewModel
) {
    val source: Flow<BeltaDexSearchResult> = if (q.isEmpty()) {
        BeltaDexAllFriendsFlow(viewModel.friendsList)
    } else {
        // A non-empty query emits only a single loading result and then completes, so no friends
        // follow it here.
        flow { emit(BeltaDexSearchResult(isLoading = true)) }
    }
    // Suspends until the source completes; a newer query cancels it under flatMapLatest.
    emitAll(source)
}
