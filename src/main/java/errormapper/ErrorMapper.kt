/*
 * Accepts only HideUserResult's error type, since each result declares its own enum. Unlike the
 * delete mapper, a malformed request here shows RequestFailed rather than the server dialog.
 */
package errormapper

import friendapi.HideUserResult
import jp.naver.line.androij.util.DialogUtils

/** The error dialog of a failed friend API request, one for each error type. */
object ErrorMapper {
    fun map(error: HideUserResult.ErrorType): DialogUtils.ErrorDialog = when (error) {
        HideUserResult.ErrorType.INVALID_TARGET_USER -> DialogUtils.ErrorDialog.InvalidTargetUser
        HideUserResult.ErrorType.MALFORMED_REQUEST -> DialogUtils.ErrorDialog.RequestFailed
        HideUserResult.ErrorType.SERVER -> DialogUtils.ErrorDialog.Server
        HideUserResult.ErrorType.NETWORK -> DialogUtils.ErrorDialog.Network
    }
}
