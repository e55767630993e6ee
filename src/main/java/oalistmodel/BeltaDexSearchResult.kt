package oalistmodel

import contactlist.ContactRow

/** What a stage of the OA list found: the friends, whether it is still loading, and its query. */
data class BeltaDexSearchResult(
    val friends: List<ContactRow> = emptyList(),
    val isLoading: Boolean = false,
    val searchQuery: String = ""
)
