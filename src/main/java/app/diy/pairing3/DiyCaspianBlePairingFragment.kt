package app.diy.pairing3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ble.state.BleSessionState
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingBase as DiyBlePairingViewLogic
import com.honeywell.granite.framework.diy.presentation.fragment.BlePairingFragment
import com.honeywell.granite.framework.presentation.views.LyricTextView
import logging.Logger2

/**
 * Pairing screen for the Caspian valve. Pairing starts as soon as the layout is inflated. Success
 * auto-advances, and disconnect, failure or timeout show an error dialog.
 */
open class DiyCaspianBlePairingFragment : BlePairingFragment(){

    /**
     * Keeps navigateToNext to one call per inflate, since onPaired is reached directly and through
     * updateUIOnBlePaired.
     */
    private var autoNextPending = false

    override fun inflateUI(inflater: LayoutInflater, container: ViewGroup?) {

        Logger2.log("inflateUI")
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Screen -> Device Pairing screen")
        mBLEPairedView = inflater.inflate(R.layout.progress_bar_with_text, container, false)
        val  descriptionTextView = mBLEPairedView.findViewById<LyricTextView>(R.id.text_description)!!
        descriptionTextView.setText(R.string.caspian_pairing_desc)
        mDiyBlePairingViewLogic = mViewLogic as DiyBlePairingViewLogic
        mDiyBlePairingViewLogic.setPairingListener(this)
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Action -> Start Ble Pairing")
        // Set before starting, so a paired callback that arrives at once still navigates.
        autoNextPending = true;
        startBlePairing()
    }

    override fun onPaired() {

        Logger2.logWithTag("DiyCaspianCyveToFragment","onPaired navigateToNext")
        if(autoNextPending) {
            autoNextPending = false;
            val address = BleSessionState.deviceAddress
            val device = BleSessionState.connectionInfo
            Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Callback -> Caspian Paired")
            Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Action -> Auto Next")
            navigateToNext()
        }
    }

    override fun onDisconnected() {
        Logger2.trace("onDisconnected() called...")
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Callback -> Ble Disconnected")
        // The error type is stored on the view logic before the dialog is shown.
        mDiyBlePairingViewLogic.setBleError(BleErrorType.Disconnected)
        // The dialog is posted to the UI thread because these callbacks are not assumed to be on
        // it. Nothing is shown when the fragment is detached.
        activity?.runOnUiThread(
            ErrorDialogRunnable(
                this,
                R.string.caspian_diy_ble_disconnection_error_title,
                R.string.caspian_diy_ble_disconnection_error_message,
                defaultCode
            )
        )
    }

    override fun onPairingFailed() {
        Logger2.trace("onPairingFailed() called...")
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Callback -> Pairing Failed")
        mDiyBlePairingViewLogic.setBleError(BleErrorType.PairingFailed)
        activity?.runOnUiThread(
            ErrorDialogRunnable(
                this,
                R.string.pairing_error_title,
                R.string.caspian_pairing_error_desc,
                defaultCode
            )
        )
    }

    override fun onTimedOut() {
        Logger2.trace("onTimedOut() called...")
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Callback -> Pairing Timeout")
        mDiyBlePairingViewLogic.setBleError(BleErrorType.CyveToTimeOut)
        activity?.runOnUiThread(
            ErrorDialogRunnable(
                this,
                R.string.pairing_error_title,
                R.string.caspian_pairing_error_desc,
                defaultCode
            )
        )
    }

    override fun showBackButton(): Boolean {
        return false
    }

    /**
     * Returning true consumes back, so the user cannot leave mid-pairing this way.
     */
    override fun onBackPressed(): Boolean {
        Logger2.log("onBackPressed")
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Action -> onBackPressed")
        return true
    }

    override fun onCancelButtonClicked() {
        super.onCancelButtonClicked()
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Action -> onCancelButtonClicked")
    }

    /**
     * The framework's paired path goes through the same guarded onPaired.
     */
    override fun updateUIOnBlePaired() {
        onPaired()
    }

    override fun getCancelButtonVisibility(): Boolean =
        false

    override fun getNextButtonVisibility(): Int =
        View.GONE

    override fun getPreviousButtonVisibility(): Int =
        View.GONE

    companion object
    {
    const val defaultCode = 0
}
    }
