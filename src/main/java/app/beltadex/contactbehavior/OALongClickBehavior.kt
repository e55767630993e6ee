/*
 * Turns a long-click choice on the OA list into a coroutine in the screen's scope, which runs the
 * matching action class with this behavior and the row. The returned Job lets the caller wait for
 * it or cancel it. The friend API and the progress dialog are held here, on the behavior that each
 * action class receives.
 */
package app.beltadex.contactbehavior

import android.content.Context
import contactlist.ContactRow
import friendapi.FriendApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import locator.ServiceLocator

/**
 * The OA list's long-click menu on a contact row: runs the chosen action against the friend API
 * in [scope], the screen's scope.
 */
class OALongClickBehavior(context: Context, private val scope: CoroutineScope) {
    /**
     * Lazy, so the service locator is first asked for the API when an action reads it.
     */
    internal val api: Lazy<FriendApi> = lazy { ServiceLocator.get(context, FriendApi.SERVICE) }
    internal val progress = ActionProgress(context)

    enum class Action { FAVORITE, UNFAVORITE, HIDE }

    fun onActionChosen(row: ContactRow, action: Action): Job {
        // Only hiding waits behind the progress: the favorite action never hides one.
        if (action == Action.HIDE) progress.show()
        return scope.launch {
            when (action) {
                Action.FAVORITE -> OALongClickBehaviorFavoriteClick(this@OALongClickBehavior, row, true)()
                Action.UNFAVORITE -> OALongClickBehaviorFavoriteClick(this@OALongClickBehavior, row, false)()
                Action.HIDE -> OALongClickBehaviorHideUser(this@OALongClickBehavior, row)()
            }
        }
    }
}
