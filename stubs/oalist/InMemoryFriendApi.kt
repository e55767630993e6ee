/*
 * Stand-in for the friend server: the friend API's calls, answered in-process over the users it
 * holds. An unknown user id fails as an invalid target; a test may make every change fail with a
 * chosen error type.
 */
package oalist

import actionsource.ActionSource
import friendapi.BlockUserResult
import friendapi.DeleteUserResult
import friendapi.FavoriteResult
import friendapi.Friend
import friendapi.FriendApi
import friendapi.HideUserResult

class InMemoryFriendApi : FriendApi {
    private class User {
        var favorite = false
        var hidden = false
        var blocked = false
    }

    private val users = LinkedHashMap<String, User>()

    /** The deleted users, with the source that each delete gave. */
    val deleted = LinkedHashMap<String, ActionSource>()

    /** While set, the name of the error type that every change fails with. */
    var failure: String? = null

    fun addUser(userId: String) {
        users[userId] = User()
    }

    fun isFavorite(userId: String) = users[userId]?.favorite == true

    private fun error(userId: String) = failure ?: "INVALID_TARGET_USER".takeUnless { userId in users }

    override suspend fun getFriends() = users.filterValues { !it.hidden && !it.blocked }.keys.map(::Friend)

    override suspend fun favorite(userId: String, favorite: Boolean): FavoriteResult {
        error(userId)?.let { return FavoriteResult.Failure(FavoriteResult.ErrorType.valueOf(it)) }
        users.getValue(userId).favorite = favorite
        return FavoriteResult.Success
    }

    override suspend fun hideUser(userId: String): HideUserResult {
        error(userId)?.let { return HideUserResult.Failure(HideUserResult.ErrorType.valueOf(it)) }
        users.getValue(userId).hidden = true
        return HideUserResult.Success
    }

    override suspend fun block(userId: String): BlockUserResult {
        error(userId)?.let { return BlockUserResult.Failure(BlockUserResult.ErrorType.valueOf(it)) }
        users.getValue(userId).blocked = true
        return BlockUserResult.Success
    }

    override suspend fun delete(userId: String, source: ActionSource): DeleteUserResult {
        error(userId)?.let { return DeleteUserResult.Failure(DeleteUserResult.ErrorType.valueOf(it)) }
        users.remove(userId)
        deleted[userId] = source
        return DeleteUserResult.Success
    }
}
