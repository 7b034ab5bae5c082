/*
 * Runs the BLE discovery step without any user choice. When a found-callback reports devices,
 * discoveredDevices is refilled and connectToDevice takes the given device. It stores that device
 * in Wld3BleDiscoveryViewLogic, sends an analytics event and moves to the next step. initUI resets
 * BleDiyState and hides the header, and the overrides hide the radio buttons, divider, refresh,
 * cancel and navigation controls. When the scan reports no device, a non-cancelable dialog worded
 * for the device variant is shown instead.
 */
package app.diy.pairing4

import android.view.View
import app.bluetooth.BleDeviceInfo
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.diy.model.OptionItem2 as OptionItem
import app.event.rebate.CommonResponse
import app.security.wld3setup.Wld3BleDiscoveryViewLogic
import camera.analytics.wld.SearchingDetectorAnalytics
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus
import com.honeywell.granite.framework.diy.presentation.fragment.BleDiscoveryFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import dialog.DialogParams
import diy.ble2.BleDiyState
import diy2.DialogClickListener
import logging.Logger

/**
 * This fragment is responsible for performing Ble device discovery and pairing.
 */
class DiyWld3BleDiscoveryFragment : BleDiscoveryFragment() {

    /**
     * Collection to maintain list of nearest found device list.
     */
    val discoveredDevices = ArrayList<OptionItem>()

    override fun radioButtonVisibility(): Int {
        return View.GONE
    }

    override fun adapterDividerVisibility(): Boolean {
        return false
    }

    override fun getRefreshButtonVisibility(): Boolean {
        return false
    }

    override fun getCancelButtonVisibility(): Boolean {
        return false
    }

    override fun getNextButtonVisibility(): Int {
        return View.GONE
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    override fun showBackButton(): Boolean {
        return false
    }

    override fun initUI(root: View?) {
        super.initUI(root)
        Logger.info("[DIYREG-ConnectToDevice]", "Screen -> Device Discovery")
        // Runs each time the UI is built, before the found-callbacks that fill this screen's
        // state.
        BleDiyState.resetWld3Data()
        setHeaderLayoutVisibility(false, false, false)
        val activity = activity as BaseActivity?
        activity?.setActionBarTitle("")
    }

    override fun getProgressText(status: BleStatus?): String {
        // Any status other than the three listed, including null, gives an empty string.
        return when (status) {
            BleStatus.looking -> {
                getString(R.string.wld3_searching_for_devices)
            }

            BleStatus.turning_off -> {
                getString(R.string.bluetooth_turning_off)
            }

            BleStatus.turning_on -> {
                getString(R.string.bluetooth_turning_on)
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Callback with the nearest device found during the scan.
     *
     * @param option This OptionItem contains the nearest BleDeviceInfo details.
     */
    override fun onBleDeviceFound(option: OptionItem?) {
        // A null option is ignored and leaves discoveredDevices unchanged.
        if (option == null) {
            return
        }
        Logger.info("[DIYREG-ConnectToDevice]", "Callback -> onBleDeviceFound" + option.displayText)
        option.displayText

        // Clearing and then adding keeps exactly one entry, so connectToDevice reports 1 detector
        // found.
        discoveredDevices.clear()
        discoveredDevices.add(option)
        connectToDevice(option)
    }

    override fun onBleDeviceDiscoverySuccess(lDeviceList: ArrayList<OptionItem>) {

        Logger.info("[DIYREG-ConnectToDevice]", "onBleDeviceDiscoverySuccess")
        // The whole list replaces the earlier contents. For example, three devices give a detector
        // count of 3, and the first of them is connected.
        discoveredDevices.clear()
        discoveredDevices.addAll(lDeviceList)

        // Expects a non-empty list, because first() throws NoSuchElementException on an empty one.
        connectToDevice(lDeviceList.first())

    }

    /**
     * This is a callback method which will be invoked if no devices are found during the scan.
     * Display a dialog box showing that no BLE devices are found.
     */
    override fun onNoDevice() {
        Logger.info("[DIYREG-ConnectToDevice]", "onNoDevice")
        Logger.info("[DIYREG-ConnectToDevice]", "Callback -> No device found")
        val lActivity = activity
        // With no activity attached, only a log line is written and no dialog is shown.
        if (lActivity == null) {
            Logger.info("DiyWld3BleDiscoveryFragment", "activity is not attached")
        } else {
            val params = DialogParams()
            params.title = getString(R.string.wld3_no_device_found_title, getString(BleDiyState.getVariantTitleResId()))

            // Set the dialog message body based on the diy variant.
            val deviceVariant = BleDiyState.deviceVariantType
            // An exact, case-sensitive match on the listed variant string picks the trade message;
            // every other variant gets the default one.
            params.message =
                if (deviceVariant == "homes.dv.l1smartwatersensortrade") getString(R.string.wld3_no_device_found_dialog_msg_trade)
                else getString(R.string.wld3_no_device_found_dialog_msg)

            params.buttons = DialogButton(getString(R.string.err_dialog_ok), null, null)
            val alertDialog = MessageDialogFragment.newInstance(params)
            // Not cancelable, so only OK dismisses it; DialogClickListener handles the click with
            // code 22 and this fragment.
            alertDialog.isCancelable = false
            alertDialog.dialogListener = DialogClickListener(alertDialog, 22, this)
            activity?.supportFragmentManager?.let {
                alertDialog.show(it, "NO_DEVICE_FOUND", true)
            }
        }
    }

    /**
     * Stores the selected BLE device in the view logic, tracks the analytics event and
     * navigates to the next step.
     */
    fun connectToDevice(option: OptionItem?) {
        // The as? cast gives null when the option or its row data is missing or is not a
        // BleDeviceInfo, and that null is passed to setBleDevice.
        val lSelectedDevice = option?.getRowData() as? BleDeviceInfo
        (mViewLogic as Wld3BleDiscoveryViewLogic).setBleDevice(lSelectedDevice)
        Logger.info("[DIYREG-ConnectToDevice]", "Action -> start pairing, navigate to Next")
        val ctaType = CommonResponse.NEXT.toString()
        SearchingDetectorAnalytics.getInstance().setCtaType(ctaType)
        SearchingDetectorAnalytics.getInstance().resetRetryCount()
        // The detector count comes from discoveredDevices.size, so callers must fill the list
        // before calling this method.
        SearchingDetectorAnalytics.getInstance().setDetectorsFound(discoveredDevices.size)
        SearchingDetectorAnalytics.getInstance().setDeviceProperties()

        // The event is sent with the properties gathered by the setters above, so those setters
        // must run first.
        SearchingDetectorAnalytics.getInstance().trackEventWithProperties(SearchingDetectorAnalytics.getInstance().userProperties)

        // Moves to the next step in every case, even when the selected device is null.
        navigateToNext()
    }

}
