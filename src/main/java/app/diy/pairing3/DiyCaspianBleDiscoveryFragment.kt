/*
 * Runs a Bluetooth discovery screen on top of BleDiscoveryFragment and reacts to its callbacks for
 * no device, a single device, a device list and a user pick. Each found or picked device goes
 * through handleBleDevice. If its address marks it as connectable, the device is handed to the
 * view logic and the flow moves on. If not, a prompt view is shown and discovery restarts. The
 * flags discoveryDone, multipleDevicesFound and bleDeviceFound are shared by the callbacks and by
 * the visibility overrides that decide which buttons and links show. Back, cancel, next and "use
 * Wi-Fi" outcomes are recorded through SearchedForValvesEvent.
 */
package app.diy.pairing3

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ble.state.BleSessionState
import app.ble.state.ConnectionMode
import app.event.rebate.CommonResponse
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import analytics3.SearchedForValvesEvent
import analytics3.UseWifiInstruction
import app.diy.model.OptionItem2
import dialog.DialogParams
import com.honeywell.android.lyric.R
import app.bluetooth.BleDeviceInfo as BleDevice
import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase as DiyBleDiscoveryViewLogic
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity
import com.honeywell.granite.framework.diy.presentation.fragment.BleDiscoveryFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricTextView
import alvono.BleDiscoveryViewLogic as DiyCaspianBleDiscoveryViewLogic
import diy2.DialogClickListener
import logging.Logger2

class DiyCaspianBleDiscoveryFragment : BleDiscoveryFragment() {

    /**
     * Set once the device list has been shown or a row picked. After that, new list results are
     * searched for the earlier device, and the Wi-Fi link is hidden.
     */
    private var discoveryDone: Boolean = false
    /**
     * Cleared by onNoDevice and set again at the start of handleBleDevice, which reads it to
     * choose between the prompt view and the searching progress view.
     */
    private var anyBleFound: Boolean = true
    /**
     * True after handleBleDevice has shown the prompt view; hides the Wi-Fi link.
     */
    private var bleDeviceFound: Boolean = false
    /**
     * Set when the device list is shown; it turns on both the back and cancel buttons.
     */
    private var multipleDevicesFound: Boolean = false
    /**
     * Assigned in onItemSelected and replaced in onBleDeviceDiscoverySuccess by the entry of the
     * new list with the same displayText.
     */
    private lateinit var discoveredBleDevice: OptionItem2
    /**
     * Only its size is used, reported with the NEXT search result.
     */
    private val deviceList: ArrayList<OptionItem2> = ArrayList()

    /**
     * Statuses other than these three, and null, give an empty string.
     */
    override fun getProgressText(bleStatusFlag: BleStatus?): String {
        return when (bleStatusFlag) {
            BleStatus.looking -> getString(R.string.caspian_searching_device)
            BleStatus.turning_off -> getString(R.string.bluetooth_turning_off)
            BleStatus.turning_on -> getString(R.string.bluetooth_turning_on)
            else -> ""
        }
    }

    override fun initUI(view: View) {
        super.initUI(view)
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Screen -> Device Discovery")
        // Resets the shared session state when the screen is built, before any callback reads
        // retryCount or connectionMode.
        BleSessionState.resetState()
        setHeaderLayoutVisibility(false, false, false)
        (activity as BaseActivity?)?.setActionBarTitle("")
    }

    override fun showBackButton(): Boolean {
        return multipleDevicesFound
    }

    override fun onBackPressed(): Boolean {
        // Recorded with zero counts before the base class handles the back press.
        SearchedForValvesEvent.INSTANCE.recordSearchResult(CommonResponse.BACK, 0,0)
        return super.onBackPressed()
    }

    override fun onNoDevice() {
        Logger2.logWithTag("DiyCaspianBleDiscoveryFragment","onNoDevice")
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Callback -> No device found")
        anyBleFound = false

        // With retryCount exactly 1 no dialog is shown: the mode switches to AP_MODE and the flow
        // moves on. Any other count shows the no-device dialog.
        if (BleSessionState.retryCount == 1) {
            Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Screen -> Device Discovery entering AP Mode.")
            BleSessionState.connectionMode = ConnectionMode.AP_MODE
            navigateToNext()
        }
        else {
            // The dialog needs an attached activity for its strings and fragment manager; without
            // one, only a log line is written.
            if (activity == null)
                Logger2.logWithTag("DiyCaspianBleDiscoveryFragment","activity is not attached")
            else {
                val dp = DialogParams()
                dp.message = getString(R.string.caspian_no_device_found_desc)
                dp.title = getString(R.string.caspian_no_device_found_title)
                dp.buttons = DialogButton(getString(R.string.err_dialog_ok),
                    null, null)
                val dialogFragment =
                    MessageDialogFragment.newInstance(dp)
                // Back presses and outside taps don't close it, so it is dismissed through its
                // button and DialogClickListener.
                dialogFragment.isCancelable = false
                dialogFragment.dialogListener =
                    DialogClickListener(
                        dialogFragment,
                        18, this
                    )
                activity?.supportFragmentManager?.let {
                    dialogFragment.show(it, "NO_DEVICE_FOUND", true)
                }
            }
        }
    }

    /**
     * <p>
     * Called when a BLE Device is Found & passes to fragment
     *
     * @param deviceName the device which was discovered
     */
    override fun onBleDeviceFound(deviceName: OptionItem2?) {
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Callback -> onBleDeviceFound" + deviceName?.displayText)
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Connectable device found:${deviceName?.displayText}")

        noDeviceViewContainer.removeAllViews()
        noDeviceViewContainer.visibility = View.GONE

        // A non-null device replaces the whole list with that one entry, so the reported count is
        // 1. A null device leaves the list as it was.
        if (deviceName != null) {
            deviceList.clear()
            deviceList.add(deviceName)
        }
        handleBleDevice(deviceName)
    }

    override fun onBleDeviceDiscoverySuccess(lDeviceList: java.util.ArrayList<OptionItem2>) {

        Logger2.log("onBleDeviceDiscoverySuccess")

        noDeviceViewContainer.removeAllViews()
        noDeviceViewContainer.visibility = View.GONE

        // On a later list result, the device picked earlier is looked up by displayText. If
        // present, the list is replaced, the same-named entry becomes discoveredBleDevice and is
        // handled at once, and the list UI is skipped.
        if(discoveryDone){
            var isDeviceFound = false
            if(lDeviceList.isNotEmpty()){
                lDeviceList.forEach {
                    device ->
                    if(device.displayText == discoveredBleDevice.displayText){
                        isDeviceFound = true
                        return@forEach
                    }
                }

            }
            if(isDeviceFound){

                deviceList.clear()
                deviceList.addAll(lDeviceList)

                discoveredBleDevice = lDeviceList.find { it.displayText == discoveredBleDevice.displayText }!!
                handleBleDevice(discoveredBleDevice)

                return
            }
        }

        // Otherwise the base class shows the list, and the screen switches to the multiple-device
        // header with the toolbar visible.
        super.onBleDeviceDiscoverySuccess(lDeviceList)

        discoveryDone = true

        if ((activity as DiyBaseActivity?)?.getToolbar() != null) {
            ((activity as DiyBaseActivity?)?.getToolbar())?.visibility = View.VISIBLE
        }
        (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.caspian_connect_to_device_title))
        multipleDevicesFound = true
        setHeaderLayoutVisibility(true, true, false)
        setHeaderText(getString(R.string.multiple_device_found_header))
        setSubHeaderText(getString(R.string.caspian_multiple_device_found_sub_header))
        updateActivityUI()
    }

    /**
     * Picking a row stores it and sets discoveryDone, so later list results are matched against it
     * before it is handled.
     */
    override fun onItemSelected(info: OptionItem2?) {
        super.onItemSelected(info)

        val deviceID = DiySetupState.mSharedInstance.mDeviceID

        info?.let {
            discoveredBleDevice = it
            discoveryDone = true
            handleBleDevice(it)
        }
    }

    /**
     * Chooses the path from the device address: colons are removed and the character at index 7 is
     * taken. Only "0" leads to pairing; anything else shows the prompt and restarts discovery.
     */
    private fun handleBleDevice(deviceName: OptionItem2?){
        anyBleFound = true
        Logger2.logWithTag("DiyCaspianBleDiscoveryFragment","wifiMacAddress :${(deviceName?.rowData as BleDevice).address}")
        // For example "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", and substring(7,8) yields "D",
        // which sends the device down the prompt path.
        val payloadString = (deviceName.rowData as BleDevice).address.replace(":","").substring(7,8)
        Logger2.logWithTag("DiyCaspianBleDiscoveryFragment","payload :${payloadString}")

        var connectibleDeviceFlag : BleDevice? = null
        if (((deviceName.rowData as? BleDevice) != null) && "0".equals(
                payloadString,
                ignoreCase = true
            ) ) {
            Logger2.logWithTag("DiyCaspianBleDiscoveryFragment", "connectibleDeviceFlag if loop")
            connectibleDeviceFlag = deviceName.rowData as BleDevice
        } else {
            Logger2.logWithTag("DiyCaspianBleDiscoveryFragment", "connectibleDeviceFlag else loop")
            connectibleDeviceFlag = null
        }

        connectibleDeviceFlag?.let {

            val deviceID = DiySetupState.mSharedInstance.mDeviceID
            Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Connectable device found: ${it.name}")
            Logger2.log("proceed for pairing")
            (mViewLogic as DiyCaspianBleDiscoveryViewLogic).setBleDevice(it)
            // Records NEXT with the deviceList size and the current retry count before navigating.
            SearchedForValvesEvent.INSTANCE.recordSearchResult(CommonResponse.NEXT, deviceList.size, BleSessionState.retryCount)
            navigateToNext()

            Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Action -> Auto Next")
        }?:run{
            Logger2.log("searchForStorm :  any ble found : ${anyBleFound}")

            // Clears the list adapter so only the prompt or progress view remains visible.
            setmRecyclerViewAdapter(ArrayList())

            // anyBleFound was set true on entry to this method, so this branch picks the prompt
            // view.
            if (anyBleFound) {

                bleDeviceFound = true
                val noDeviceView: View =
                    layoutInflater.inflate(R.layout.common_install_prepare_value, null)
                Logger2.logWithTag("[DIYREG-ConnectToDevice]", "View -> Ble device found")

                val tvDesc = noDeviceView.findViewById<LyricTextView>(R.id.footer_text)!!
                val ivDiyImg = noDeviceView.findViewById<View>(R.id.fragment_diy_image) as ImageView
                ivDiyImg.setBackgroundResource(R.drawable.ic_push_button_caspian)
                tvDesc.visibility = View.VISIBLE
                tvDesc.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                tvDesc.setText(R.string.caspian_press_mode_bottom_msg)

                noDeviceViewContainer.removeAllViews()
                noDeviceViewContainer.addView(noDeviceView)
                noDeviceViewContainer.visibility = View.VISIBLE
                // The cast assumes the container sits in a RelativeLayout; the view is stretched
                // to fill it.
                val  layoutParam = noDeviceViewContainer.layoutParams as RelativeLayout.LayoutParams
                layoutParam.width = RelativeLayout.LayoutParams.MATCH_PARENT
                layoutParam.height = RelativeLayout.LayoutParams.MATCH_PARENT

                noDeviceViewContainer.layoutParams = layoutParam

                hideProgressBar()
                (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.caspian_connect_valve_title))
                setHeaderLayoutVisibility(true, true, false)
                setHeaderText(getString(R.string.caspian_connect_valve_header))
                setSubHeaderText(getString(R.string.caspian_connect_valve_sub_header))
                updateActivityUI()
            } else {
                bleDeviceFound = false
                setProgressbarTxtView(getProgressText(BleStatus.looking))
                showProgressBar()
                Logger2.logWithTag("[DIYREG-ConnectToDevice]", "View -> Looking for Ble device")
            }
            (mViewLogic as DiyCaspianBleDiscoveryViewLogic).startBleDiscovery()
            Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Action -> Start Ble Discovery")
        }
    }

    override fun onLinkTextClicked() {
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Screen -> Device Discovery entering AP Mode.")
        (mViewLogic as DiyBleDiscoveryViewLogic).resetBleData()
        // Records the Wi-Fi choice with zero counts.
        SearchedForValvesEvent.INSTANCE.recordSearchResult(UseWifiInstruction.USE_WIFI, 0,0)
        val address = BleSessionState.deviceAddress
        BleSessionState.connectionMode = ConnectionMode.AP_MODE
        navigateToNext()
    }

    override fun onDIYCanceled() {
        SearchedForValvesEvent.INSTANCE.recordSearchResult(CommonResponse.CANCEL, 0,0)
        Logger2.logWithTag("[DIYREG-ConnectToDevice]", "Action -> Cancel")
        super.onDIYCanceled()
    }

    /**
     * The Wi-Fi link is shown only while no prompt view has appeared and no list has been shown.
     */
    override fun getLinkTextViewVisibility(): Int =
        if (bleDeviceFound || discoveryDone) View.GONE else View.VISIBLE

    override fun getLinkTextViewTextResourceId(): Int =
        R.string.caspian_use_wifi_instead

    override fun getRefreshButtonVisibility(): Boolean =
        false

    /**
     * Cancel is offered only after the device list has been shown, matching showBackButton.
     */
    override fun getCancelButtonVisibility(): Boolean =
        multipleDevicesFound

    override fun adapterDividerVisibility(): Boolean {
        return true
    }

    override fun radioButtonVisibility(): Int =
        View.GONE

    override fun getNextButtonVisibility(): Int =
        View.GONE

    override fun getPreviousButtonVisibility(): Int =
        View.GONE


}
