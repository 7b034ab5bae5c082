/*
 * Runs one deferred UI action on a ConnectProgressFragment, chosen by the index given at
 * construction. Index 3 shows the pairing status and starts socket communication through the
 * fragment's view logic. Index 0 advances to the next step, and indices 1, 2 and 4 report a socket
 * failure. Any other index shows a blocking certificate-failure dialog.
 */
package app.diy.pairing2

import android.view.View
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import dialog.DialogParams
import logging.Logger2
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.InitiateConfigViewLogic

/*
    Deferred UI actions of ConnectProgressFragment, selected by index
*/
class ConnectStepRunnable(
    private val owner: ConnectProgressFragment,
    private val index: Int
) : Runnable {
    override fun run() {
        // The branches are not in numeric order. Indices below 0 or above 4 fall through to the
        // else branch.
        when (index) {
            3 -> {
                owner.descriptionText?.visibility = View.VISIBLE
                owner.progressBar?.visibility = View.VISIBLE
                owner.descriptionText?.text =
                    owner.getString(R.string.stat_pairing_device)
                (owner.mViewLogic as InitiateConfigViewLogic).initiateSocketCommunication()
            }

            0 -> {
                Logger2.logInfo("[DIYREG-Configure]", "Action -> Auto Next")
                // The spinner is dismissed before moving on, so it does not stay visible when the
                // next step is shown.
                owner.dismissProgressbar()
                owner.onNextButtonClicked()
            }

            1 -> {
                // Indices 1, 2 and 4 all take the same path. Nothing here tells them apart.
                owner.socketConnectionFailed()
            }

            2 -> {
                owner.socketConnectionFailed()
            }

            4 -> {
                owner.socketConnectionFailed()
            }

            else -> {
                Logger2.logInfo("[DIYREG-ConnectToDevice]", "Callback -> Certificate validation fail")
                // Skips the dialog when the fragment has no activity or is not added, so the
                // requireActivity call below cannot throw.
                if (owner.activity != null && owner.isAdded()) {
                    val messageDialogParams = DialogParams()
                    messageDialogParams.title =
                        owner.getString(R.string.fc_certificate_validation_failed_dialog_title)
                    messageDialogParams.message =
                        owner.getString(R.string.fc_certificate_validation_failed_dialog_message)
                    val positiveButton = DialogButton(
                        owner.getString(R.string.str_ok), null, null
                    )
                    messageDialogParams.buttons = positiveButton
                    val dialog = MessageDialogFragment.newInstance(messageDialogParams)
                    // Not cancelable, so the dialog only closes through its single OK button,
                    // which goes to DiyDialogClickListener.
                    dialog.setCancelable(false)
                    dialog.dialogListener = DiyDialogClickListener(owner, 0)
                    dialog.show(owner.requireActivity().supportFragmentManager, "certificate_error", true)
                }
            }

        }

    }
}
