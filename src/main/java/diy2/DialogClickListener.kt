package diy2

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.airfilter.FilterReminderFragment
import app.camera.overlay.MessageDialogFragment
import app.camera.settings2.CameraStatus
import app.camera.settings3.CameraSettingsListFragment
import app.card.Card
import app.caspian.settings.CaspianAlertsFragment
import app.diy.DiyProvisioningFragment
import app.jalvatix.devices.DrEnrolmentFragment
import app.nordenia.AddNetworkFragment
import app.nordenia.WifiConnectingFragment
import camera.diy.scanqr.CameraDiyScanQrFragment
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import cytalia.DataSharingConsentFragment
import cytalia.DataSharingClickListener
import logging.Logger2
import pro.consent.ConsentType
import ui.dialog.DialogListener

/**
 * The button handler of the message dialogs of many screens; buttonId says which dialog:
 * 1 camera registration error (OK ends the setup, Retry scans again), 2 open Wi-Fi warning (OK
 * connects), 3 Bluetooth off (opens the Bluetooth settings), 4 microphone off confirmation,
 * 5 and 20 plain errors, 6 demand-response enrollment failure (closes the screen), 8, 19 and 23
 * registration failures (leave the setup), 9 filter timer reset, 10 data sharing reject prompt
 * (Reject sends the rejected consent), 15 consent status error (closes the screen), 17 fingerprint not
 * enrolled (opens the security settings), 18 and 22 no device found (back to the step before),
 * 21 open valve confirmation.
 */
class DialogClickListener private constructor(
    val buttonId: Int,
    val from: Any?,
    val dialog: MessageDialogFragment?,
    val item: Any?,
    val dialogMsg: String?,
) : DialogListener {

    constructor(dialog: MessageDialogFragment, buttonId: Int, from: Any) :
        this(buttonId, from, dialog, null, null)

    /** target is the dialog, or (kind 4) the settings card the dialog is about. */
    constructor(from: Any, target: Any?, buttonId: Int) :
        this(buttonId, from, target as? MessageDialogFragment, target as? Card, null)

    constructor(from: Any, buttonId: Int, dialogMsg: String?) :
        this(buttonId, from, null, null, dialogMsg)

    constructor(dialogMsg: String?, buttonId: Int, from: Any) :
        this(buttonId, from, null, null, dialogMsg)

    private fun close() {
        dialog?.dismiss()
    }

    override fun doPositiveClick() {
        Logger2.info(TAG, "doPositiveClick: $buttonId")
        close()
        when (buttonId) {
            1 -> (from as CameraDiyScanQrFragment).onDIYCanceled()
            2 -> {
                val fragment = from as AddNetworkFragment
                val network = fragment.mBleWifiNetwork
                (fragment.activity as BaseActivity).updateDetailPane(
                    WifiConnectingFragment.newInstance(network.getSSID(), network.getPassword())
                )
            }
            3 -> (from as Fragment).startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            4 -> {
                val fragment = from as CameraSettingsListFragment
                fragment.device.eventHandler.soundStatus = CameraStatus.OFF
                fragment.sendSettingsUpdate()
            }
            6 -> (from as DrEnrolmentFragment).close()
            8, 19 -> (from as DiyStepFragment).onDIYCanceled()
            9 -> (from as FilterReminderFragment).saveFilters(false)
            15 -> (from as Fragment).parentFragmentManager.popBackStack()
            17 -> (from as Fragment).startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
            18, 22 -> (from as DiyStepFragment).onBackPressed()
            21 -> openValve(from as CaspianAlertsFragment)
            23 -> (from as DiyProvisioningFragment).cancelRegistration()
            else -> Unit
        }
    }

    override fun doNegativeClick() {
        Logger2.info(TAG, "doNegativeClick: $buttonId")
        close()
        when (buttonId) {
            1 -> (from as CameraDiyScanQrFragment).flowLogic.readQrCode()
            4 -> {
                // The microphone stays on: the card goes back to on.
                val fragment = from as CameraSettingsListFragment
                (item as? Card)?.visible = true
                fragment.adapter?.notifyDataSetChanged()
            }
            9 -> {
                val fragment = from as FilterReminderFragment
                fragment.editedFilter = null
                fragment.hasPendingChanges = false
            }
            10 -> DataSharingClickListener.sendConsent(from as DataSharingConsentFragment, ConsentType.REJECTED, 1)
            else -> Unit
        }
    }

    override fun doNeutralClick() {
        close()
    }

    /** Hands "OPEN VALVE" back to the valve's card (ValveResultCallback), which sends the command. */
    private fun openValve(fragment: CaspianAlertsFragment) {
        val activity = fragment.activity ?: return
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("OPEN VALVE", true))
        activity.finish()
    }

    companion object {
        const val TAG = "DialogClickListener"
    }
}
