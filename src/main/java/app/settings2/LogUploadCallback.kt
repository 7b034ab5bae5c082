/*
 * Reacts to the end of a log upload and to the buttons of the dialogs that follow it. The upload
 * reports through onRequestSuccess or onRequestFailure. Each of these dismisses the progress
 * dialog and opens an info dialog wired to another instance of this class. On the upload callback,
 * mode holds the message id; on dialog listeners it chooses what the buttons do.
 */
package app.settings2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.settings4.SettingsCallback
import app.ui.progress.LogCleanupThread
import app.ui.progress.ProgressDialogs
import com.honeywell.android.lyric.R
import logging.Logger2
import ui.dialog.DialogListener

class LogUploadCallback(val fragment: SendLogFragment, val mode: Int) :
    DialogListener, SettingsCallback {

    override fun onRequestFailure() {
        Logger2.logMessage("Logs uploaded failed!")
        ProgressDialogs.dismiss()
        val title: String = fragment.getString(R.string.error)
        val message: String = fragment.getString(R.string.upload_feedback_falied_message)
        val retry: String = fragment.getString(R.string.dialog_retry_text)
        val cancel: String = fragment.getString(R.string.cancel_txt)

        // sendCallback has DEFAULT_MODE, so Retry reruns uploadLogs and Cancel cleans up and
        // closes the screen.
        fragment.showInfoDialog(title, message, retry, cancel, fragment.sendCallback)
    }

    override fun onRequestSuccess() {
        ProgressDialogs.dismiss()
        Logger2.logMessage("Logs uploaded successfully!")
        val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Here mode is the message id the upload was sent with, for example 4821, and it is copied
        // as plain text under the reference label.
        val clip = ClipData.newPlainText(fragment.getString(R.string.str_reference_id), mode.toString())
        clipboard.setPrimaryClip(clip)

        Toast.makeText(fragment.context, fragment.getString(R.string.str_string_copied), Toast.LENGTH_LONG).show()

        val title: String = fragment.getString(R.string.camera_garmetra_err_success)
        val message = (fragment.getString(R.string.send_log_sucess_msg)
                + System.lineSeparator()
                + fragment.getString(R.string.str_reference_id)
                + mode)

        val button: String = fragment.getString(R.string.err_dialog_ok)
        // closeCallback has mode 1, so OK reaches the else branch of doPositiveClick and closes
        // the screen.
        fragment.showInfoDialog(title, message, button, null, fragment.closeCallback)

    }

    override fun doNeutralClick() {}

    override fun doPositiveClick() {
        when (mode) {
            SendLogFragment.DEFAULT_MODE -> {
                // Send the zip file
                fragment.infoDialog?.dismiss()
                fragment.uploadLogs()
            }
            else -> {
                fragment.infoDialog?.dismiss()
                fragment.close()
            }
        }

    }

    override fun doNegativeClick() {
        // Only DEFAULT_MODE reacts here; for any other mode the negative button does nothing.
        when (mode) {
            SendLogFragment.DEFAULT_MODE -> {
                // Don't send the zip file; clean up the logs
                fragment.infoDialog?.dismiss()
                val emptyLog = LogCleanupThread(1)
                emptyLog.start()
                fragment.close()
            }
        }

    }
}
