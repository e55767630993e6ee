/*
 * Blocks a user by id through the behavior's api, hides the progress, and on failure maps each
 * block error type to a dialog shown through the progress.
 */
package app.beltadex.contactbehavior

import friendapi.BlockUserResult
import jp.naver.line.androij.util.DialogUtils

internal class OALongClickBehaviorHomeV2BlockUser(
    private val behavior: OALongClickBehaviorHomeV2,
    private val userId: String
) {
    suspend operator fun invoke() {
        val result = behavior.api.value.block(userId)
        // The progress is hidden only after block returns, and before any error dialog is shown.
        behavior.progress.hide()
        // The inner when has no else branch, so every error type must be listed for it to compile.
        when (result) {
            is BlockUserResult.Failure -> behavior.progress.showError(
                when (result.error) {
                    BlockUserResult.ErrorType.INVALID_TARGET_USER -> DialogUtils.ErrorDialog.InvalidTargetUser
                    // A malformed request shows the same Server dialog as a server error.
                    BlockUserResult.ErrorType.MALFORMED_REQUEST,
                    BlockUserResult.ErrorType.SERVER -> DialogUtils.ErrorDialog.Server
                    BlockUserResult.ErrorType.NETWORK -> DialogUtils.ErrorDialog.Network
                }
            )

            is BlockUserResult.Success -> Unit
        }
    }
}
