/*
 * Deletes a user by id, tagged as a user action, then hides the progress and, on failure, shows
 * the delete-specific error from DeleteUserErrorMapper.
 */
package app.beltadex.contactbehavior

import actionsource.ActionSource
import errormapper.DeleteUserErrorMapper
import friendapi.DeleteUserResult

internal class OALongClickBehaviorHomeV2DeleteUser(
    private val behavior: OALongClickBehaviorHomeV2,
    private val userId: String
) {
    suspend operator fun invoke() {
        // The progress is hidden before any error is shown.
        val result = try {
            behavior.api.value.delete(userId, ActionSource.USER_ACTION)
        } finally {
            // Because this is a finally block, it also runs when delete throws, and the exception
            // propagates after the progress is closed.
            behavior.progress.hide()
        }
        when (result) {
            is DeleteUserResult.Failure -> behavior.progress.showError(DeleteUserErrorMapper.map(result.error))
            is DeleteUserResult.Success -> Unit
        }
    }
}
