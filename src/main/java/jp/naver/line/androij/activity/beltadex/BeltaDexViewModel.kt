/*
 * Turns the search query into the official-account list state. search sets query, and
 * BeltaDexSearchResultFlow turns the query into results. The other flows derive the UI state, the
 * no-results flag, the empty-state flag and the item count. Every derived flow is shared eagerly
 * in scope and replays its last value, so each one starts collecting when the view model is made,
 * and a late collector still gets the current value.
 */
package jp.naver.line.androij.activity.beltadex

import android.content.Context
import app.beltadex.flow.BeltaDexEmptyStateFlow
import app.beltadex.flow.BeltaDexMapFlow
import app.beltadex.flow.BeltaDexNoResultsFlow
import app.beltadex.flow.BeltaDexSearchResultFlow
import app.beltadex.flow.BeltaDexSizeFlow
import contactlist.ContactRow
import friendapi.FriendApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import locator.ServiceLocator
import oalistmodel.BeltaDexSearchResult
import oalistmodel.BeltaDexUiState

/**
 * The official-account list: the friends that the friend API lists, or what a search query gives,
 * as the UI state with its flags and list size. The stages run in [scope], the screen's scope.
 */
class BeltaDexViewModel(context: Context, private val scope: CoroutineScope) {
    private val api = ServiceLocator.get(context, FriendApi.SERVICE)
    /**
     * A state flow, so setting the same text twice in a row emits only once.
     */
    private val query = MutableStateFlow("")

    /** The friend API's friends as rows, fetched each time the whole list is shown. */
    val friendsList: Flow<List<ContactRow>> = flow { emit(api.getFriends().map(::ContactRow)) }

    private val searchResults = BeltaDexSearchResultFlow(query, this)
    /**
     * Starts from an empty BeltaDexSearchResult, so collectors have a value before the first
     * result arrives.
     */
    private val searchResult = searchResults.stateIn(scope, SharingStarted.Eagerly, BeltaDexSearchResult())

    val uiState: SharedFlow<BeltaDexUiState> = BeltaDexMapFlow(searchResult, this).shared()
    val hasNoResults: SharedFlow<Boolean> = BeltaDexNoResultsFlow(searchResult).shared()
    val isEmptyState: SharedFlow<Boolean> = BeltaDexEmptyStateFlow(searchResults).shared()
    val listSize: SharedFlow<Int> = BeltaDexSizeFlow(uiState.map { it.items }.shared()).shared()

    fun search(text: String) {
        query.value = text
    }

    private fun <T> Flow<T>.shared(): SharedFlow<T> = shareIn(scope, SharingStarted.Eagerly, 1)
}
