/*
 * Turns a long-click choice on the home list into a coroutine in the screen's scope. Favorite and
 * unfavorite share one action class and are told apart by a flag, while hide, block and delete
 * each get their own class, given this behavior and the user id. The progress dialog is shown
 * before the launch only for those last three.
 */
package app.beltadex.contactbehavior

import android.content.Context
import friendapi.FriendApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import locator.ServiceLocator

/**
 * The long-click menu on a user of the home list: runs the chosen action against the friend API
 * in [scope], the screen's scope.
 */
class OALongClickBehaviorHomeV2(context: Context, private val scope: CoroutineScope) {
    /**
     * Lazy, so the service locator is first asked for the API when an action reads it.
     */
    internal val api: Lazy<FriendApi> = lazy { ServiceLocator.get(context, FriendApi.SERVICE) }
    internal val progress = ActionProgress(context)

    /** The long-clicked item: the id of the user it shows. */
    data class Target(val userId: String)

    enum class Action { FAVORITE, UNFAVORITE, HIDE, BLOCK, DELETE }

    fun onActionChosen(target: Target, action: Action): Job {
        // True only for FAVORITE; UNFAVORITE reaches the same class with false.
        val favorite = action == Action.FAVORITE
        // Favoriting shows no progress: its action class never hides one.
        if (!favorite && action != Action.UNFAVORITE) progress.show()
        return scope.launch {
            when (action) {
                Action.FAVORITE, Action.UNFAVORITE ->
                    OALongClickBehaviorHomeV2FavoriteClick(this@OALongClickBehaviorHomeV2, target, favorite)()
                Action.HIDE -> OALongClickBehaviorHomeV2HideUser(this@OALongClickBehaviorHomeV2, target.userId)()
                Action.BLOCK -> OALongClickBehaviorHomeV2BlockUser(this@OALongClickBehaviorHomeV2, target.userId)()
                Action.DELETE -> OALongClickBehaviorHomeV2DeleteUser(this@OALongClickBehaviorHomeV2, target.userId)()
            }
        }
    }
}
