/*
 * Declares the friend operations that the OA list needs. Each is a suspend call that answers with
 * its own sealed result from FriendApiResults, and getFriends returns plain users. The companion's
 * SERVICE is the key that ServiceLocator resolves an implementation under.
 */
package friendapi

import actionsource.ActionSource
import android.content.Context
import failure.ServiceFailure
import locator.ServiceProvider

/**
 * The friend API's calls that the OA list makes. stubs/ holds the in-process stand-in that the tests
 * bind under [SERVICE].
 */
interface FriendApi {
    /** The friends, hidden and blocked users left out. */
    suspend fun getFriends(): List<Friend>

    suspend fun favorite(userId: String, favorite: Boolean): FavoriteResult

    suspend fun hideUser(userId: String): HideUserResult

    suspend fun block(userId: String): BlockUserResult

    suspend fun delete(userId: String, source: ActionSource): DeleteUserResult

    companion object {
        /** No friend server can be reached from here: a client is bound under this key, or none is. */
        val SERVICE: ServiceProvider<FriendApi> = object : ServiceProvider<FriendApi>() {
            // The expression body has type Nothing, which fits Any; every resolve throws with a
            // null cause.
            override fun resolve(context: Context): Any =
                throw ServiceFailure.Resolution.ServiceUnavailableException("no friend API is bound", null)
        }
    }
}

/** A user as the friend API lists them. */
data class Friend(val userId: String)
