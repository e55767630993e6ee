/*
 * Hides a user by id through the HomeV2 behavior's api, always closes the progress, and shows the
 * error mapped by ErrorMapper if the result is a failure.
 */
package app.beltadex.contactbehavior

import errormapper.ErrorMapper
import friendapi.HideUserResult

internal class OALongClickBehaviorHomeV2HideUser(
    private val behavior: OALongClickBehaviorHomeV2,
    private val userId: String
) {
    suspend operator fun invoke() {
        // The progress is hidden before any error is shown.
        val result = try {
            behavior.api.value.hideUser(userId)
        } finally {
            // Because this is a finally block, it also runs when hideUser throws, and the
            // exception still propagates afterwards.
            behavior.progress.hide()
        }
        when (result) {
            is HideUserResult.Failure -> behavior.progress.showError(ErrorMapper.map(result.error))
            is HideUserResult.Success -> Unit
        }
    }
}
