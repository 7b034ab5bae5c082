package app.diy.pairing4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.diy.pairing3.ErrorDialogRunnable
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingBase
import com.honeywell.granite.framework.diy.presentation.fragment.BlePairingFragment
import com.honeywell.granite.framework.presentation.views.LyricTextView
import diy.ble2.BleDiyState
import logging.Logger

/**
 * This class is responsible for pairing with the BLE device
 */
class DiyBlePairingFragment : BlePairingFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * A boolean variable to indicate whether auto navigation to the next screen is pending. This will be used to determine
     * whether to navigate automatically when the device gets paired.
     */
    var pendingAutoNext =
        false

    override fun inflateUI(inflater: LayoutInflater, container: ViewGroup) {
        Logger.info("[DIYREG-ConnectToDevice]", "Screen -> Start Ble Pairing")
        mBLEPairedView = inflater.inflate(R.layout.progress_bar_with_text, container, false)
        (mBLEPairedView.findViewById<View>(R.id.text_description) as LyricTextView).setText(R.string.wld3_searching_for_devices)
        mDiyBlePairingViewLogic = mViewLogic as BlePairingBase
        mDiyBlePairingViewLogic.setPairingListener(this)

        // auto next should be triggered on pairing success.
        pendingAutoNext = true

        // The flag is already set when pairing starts, so an early onPaired still navigates.
        startBlePairing()
    }

    override fun onPaired() {
        // Navigate to the next step only once.
        if (pendingAutoNext) {
            pendingAutoNext = false
            Logger.info("[DIYREG-ConnectToDevice]", "Callback -> Wld3 Paired, Auto Next")
            val macId = BleDiyState.deviceName
            val modelNumber = BleDiyState.deviceInfo
            navigateToNext()
        }
    }

    override fun onPairingFailed() {
        Logger.warn("[DIYREG-ConnectToDevice]", "Callback -> Pairing Failed")
        // The error type is recorded before the dialog is queued. Failure, timeout and disconnect
        // share the message and code 1; only the disconnect title differs.
        mDiyBlePairingViewLogic.setBleError(BleErrorType.PairingFailed)
        val activity = activity
        // Nothing is shown when the fragment has no activity.
        activity?.runOnUiThread(ErrorDialogRunnable(
            this@DiyBlePairingFragment,
            R.string.pairing_error_title,
            R.string.wld3_pairing_error_msg,
            1
        ))
    }

    /**
     * Routes through onPaired so the pendingAutoNext guard applies here as well.
     */
    override fun updateUIOnBlePaired() {
        onPaired()
    }

    override fun onTimedOut() {
        Logger.warn("[DIYREG-ConnectToDevice]", "Callback -> Pairing Timeout")
        mDiyBlePairingViewLogic.setBleError(BleErrorType.CyveToTimeOut)
        val activity = activity
        activity?.runOnUiThread(ErrorDialogRunnable(
            this@DiyBlePairingFragment,
            R.string.pairing_error_title,
            R.string.wld3_pairing_error_msg,
            1
        ))
    }

    override fun onDisconnected() {
        Logger.warn("[DIYREG-ConnectToDevice]", "Callback -> Ble Disconnected")
        mDiyBlePairingViewLogic.setBleError(BleErrorType.Disconnected)
        val activity = activity
        activity?.runOnUiThread(ErrorDialogRunnable(
            this@DiyBlePairingFragment,
            R.string.caspian_diy_ble_disconnection_error_title,
            R.string.wld3_pairing_error_msg,
            1
        ))
    }


    override fun getNextButtonVisibility(): Int {
        return View.GONE
    }

    override fun getCancelButtonVisibility(): Boolean {
        return false
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    override fun showBackButton(): Boolean {
        return false
    }

    /**
     * Returning true marks back as handled; the only effect is a log entry.
     */
    override fun onBackPressed(): Boolean {
        Logger.info("[DIYREG-ConnectToDevice]", "Action -> onBackPressed")
        return true
    }
}
