/*
 * Wraps each friends list from the source into a search result; every collect starts a new
 * collection of friendsList.
 */
package app.beltadex.flow

import contactlist.ContactRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import oalistmodel.BeltaDexSearchResult

/**
 * The empty-query source of the OA list: each friends list as a finished result.
 */
class BeltaDexAllFriendsFlow(
    private val friendsList: Flow<List<ContactRow>>
) : Flow<BeltaDexSearchResult> {

    override suspend fun collect(collector: FlowCollector<BeltaDexSearchResult>) {
        // Emits one result per list, in the order the source gives them.
        friendsList.collect { friends -> collector.emit(BeltaDexSearchResult(friends = friends)) }
    }
}
