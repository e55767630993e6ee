/*
 * Maps each request error to a message resource and shows that message in an alert dialog with one
 * button.
 */
package jp.naver.line.androij.util

import android.app.AlertDialog
import android.content.Context
import jp.naver.line.androij.R

object DialogUtils {
    /** The error dialogs that a failed request shows, each with its message. */
    enum class ErrorDialog(val messageRes: Int) {
        InvalidTargetUser(R.string.dialog_error_invalid_target_user),
        RequestFailed(R.string.dialog_error_request_failed),
        Server(R.string.dialog_error_server),
        Network(R.string.dialog_error_network)
    }

    /**
     * Shows the dialog at once and returns it, so the caller can dismiss it. The OK button has no
     * listener, so pressing it just closes the dialog.
     */
    fun showErrorDialog(context: Context, error: ErrorDialog): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(error.messageRes)
            .setPositiveButton(android.R.string.ok, null)
            .show()
}
