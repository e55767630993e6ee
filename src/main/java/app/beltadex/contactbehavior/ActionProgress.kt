/*
 * Shows one non-cancelable spinner dialog at a time for the long-click actions, and passes errors
 * on to DialogUtils.
 */
package app.beltadex.contactbehavior

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import jp.naver.line.androij.util.DialogUtils

/** The progress that a long-click action shows while the friend API works, and its error dialog. */
class ActionProgress(private val context: Context) {
    private var dialog: Dialog? = null

    fun show() {
        // Dismisses any earlier dialog first, so repeated calls never stack spinners.
        hide()
        dialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    fun hide() {
        dialog?.dismiss()
        // Cleared so that a second hide does nothing.
        dialog = null
    }

    fun showError(error: DialogUtils.ErrorDialog) {
        DialogUtils.showErrorDialog(context, error)
    }
}
