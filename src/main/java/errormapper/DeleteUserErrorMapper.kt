/*
 * Chooses the dialog for a failed delete; the when is an expression over the enum, so it must name
 * every error type, and a new constant stops compilation until it is mapped.
 */
package errormapper

import friendapi.DeleteUserResult
import jp.naver.line.androij.util.DialogUtils

/** The error dialog of a failed delete: a malformed request shows as a server error. */
object DeleteUserErrorMapper {
    fun map(error: DeleteUserResult.ErrorType): DialogUtils.ErrorDialog = when (error) {
        DeleteUserResult.ErrorType.INVALID_TARGET_USER -> DialogUtils.ErrorDialog.InvalidTargetUser
        DeleteUserResult.ErrorType.MALFORMED_REQUEST,
        DeleteUserResult.ErrorType.SERVER -> DialogUtils.ErrorDialog.Server
        DeleteUserResult.ErrorType.NETWORK -> DialogUtils.ErrorDialog.Network
    }
}
