/*
 * Sets or clears the favorite flag for a contact row's user through the behavior's api; the call's
 * result is not used.
 */
package app.beltadex.contactbehavior

import contactlist.ContactRow

internal class OALongClickBehaviorFavoriteClick(
    private val behavior: OALongClickBehavior,
    private val row: ContactRow,
    private val favorite: Boolean
) {
    suspend operator fun invoke() {
        behavior.api.value.favorite(row.user.userId, favorite)
    }
}
