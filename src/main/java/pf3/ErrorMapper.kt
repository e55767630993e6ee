package pf3

import jp.naver.line.androij.util.DialogUtils
import lg3.HideUserResult

/** The error dialog of a failed friend API request, one for each error type. */
object ErrorMapper {
    fun map(error: HideUserResult.ErrorType): DialogUtils.ErrorDialog = when (error) {
        HideUserResult.ErrorType.INVALID_TARGET_USER -> DialogUtils.ErrorDialog.InvalidTargetUser
        HideUserResult.ErrorType.MALFORMED_REQUEST -> DialogUtils.ErrorDialog.RequestFailed
        HideUserResult.ErrorType.SERVER -> DialogUtils.ErrorDialog.Server
        HideUserResult.ErrorType.NETWORK -> DialogUtils.ErrorDialog.Network
    }
}
