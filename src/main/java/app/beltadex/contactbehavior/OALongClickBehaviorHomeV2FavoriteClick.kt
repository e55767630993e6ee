/*
 * Sets or clears a target user's favorite flag and shows an error dialog on failure; this action
 * only calls showError on the progress and never hides it.
 */
package app.beltadex.contactbehavior

import friendapi.FavoriteResult
import jp.naver.line.androij.util.DialogUtils

internal class OALongClickBehaviorHomeV2FavoriteClick(
    private val behavior: OALongClickBehaviorHomeV2,
    private val item: OALongClickBehaviorHomeV2.Target,
    private val favorite: Boolean
) {
    suspend operator fun invoke() {
        when (val result = behavior.api.value.favorite(item.userId, favorite)) {
            is FavoriteResult.Failure -> behavior.progress.showError(
                when (result.error) {
                    // An invalid target and a malformed request both give RequestFailed, while
                    // block gives an invalid target its own dialog.
                    FavoriteResult.ErrorType.INVALID_TARGET_USER,
                    FavoriteResult.ErrorType.MALFORMED_REQUEST -> DialogUtils.ErrorDialog.RequestFailed
                    FavoriteResult.ErrorType.SERVER -> DialogUtils.ErrorDialog.Server
                    FavoriteResult.ErrorType.NETWORK -> DialogUtils.ErrorDialog.Network
                }
            )

            // Success is matched by equality rather than by an is type check.
            FavoriteResult.Success -> Unit
        }
    }
}
