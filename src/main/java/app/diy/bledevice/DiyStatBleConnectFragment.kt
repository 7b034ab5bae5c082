/*
 * Base Bluetooth discovery screen of the DIY setup flow: it finds a nearby device, pairs with it
 * and reports cancel and back actions. Subclasses supply the device image and type name, and may
 * override onDeviceSelected, navigateToInstall and setBrandFromName. Results arrive through
 * onNoDevice, onBleDeviceFound and onBleDeviceDiscoverySuccess. connectToScanData then switches to
 * pairing mode, installs pairingCallback on the view logic and asks the Flutter side, over a
 * message channel, to connect by MAC. pairingMode, noDeviceTrialCount and presentSeconds live in
 * the companion object, so all instances share them, and initUI resets the first two.
 */
package app.diy.bledevice

import app.analytics5.DiscoveredDevicesReport
import android.view.View
import android.widget.ImageView
import device.flutter.FlutterDeviceBridge
import app.location2.MultiCallbackHandler
import app.provisioning.StateMarker
import app.provisioning.IndexedResultCallback
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus
import com.honeywell.granite.framework.diy.model.DiySection
import com.honeywell.granite.framework.diy.model.FlowStep
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity
import com.honeywell.granite.framework.diy.presentation.fragment.BleDiscoveryFragment
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.solnetro.granite.framework.diy.model.flutter.FlutterBLEScanResModel
import app.ble.discovery.BleDiscoveryLogic
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.event.rebate.CancelledDiyEvent
import app.event.rebate.CommonResponse
import app.event.rebate.OnboardingScreen
import logging.Logger
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import app.diy.model.OptionItem2
import dialog.DialogParams
import app.device.setup.SetupState
import java.util.ArrayList

abstract class DiyStatBleConnectFragment : BleDiscoveryFragment() {

    /**
     * The same object as mViewLogic, cast once in initUI; it stays null until then, and
     * connectToScanData only messages Flutter when it is set.
     */
    private var connectViewLogic: BleDiscoveryLogic? = null

    /**
     * Kept so that a later no-device result can dismiss the previous dialog before showing a new
     * one.
     */
    @JvmField
    protected var noDeviceDialog: MessageDialogFragment? = null
    @JvmField
    protected var selectedScanData: FlutterBLEScanResModel.ScanData? = null
    /**
     * Devices last seen: the list size after a full discovery, or 1 when onBleDeviceFound reports
     * a single device.
     */
    @JvmField
    protected var deviceCount = 0
    /**
     * Blocks repeated taps from starting a second connection; onResume clears it again.
     */
    protected var selectionInProgress = false

    abstract fun getDeviceImageResId(): Int

    abstract fun getDeviceTypeName(): String

    override fun adapterDividerVisibility(): Boolean {
        return true
    }

    override fun radioButtonVisibility() = View.GONE

    override fun canMoveBackwards(): Boolean {
        return false
    }

    override fun showBackButton(): Boolean {
        return canMoveBackwards()
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    override fun onDIYCanceled() {
        Logger.logWithTag("[DIYREG-ConnectToDevice]", "Action -> Cancel")
        DiscoveredDevicesReport.INSTANCE.reportValveState(CommonResponse.CANCEL, 0, 0)
        CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.STAT_INSTRUCTION.toString())
        super.onDIYCanceled()
    }

    override fun getNextButtonVisibility() = View.GONE

    override fun onRefreshButtonClicked() {
        startBleDiscovery()
    }

    override fun onBackPressed(): Boolean {
        Logger.logWithTag("[DIYREG-ConnectToDevice]", "Action -> BackPressed")
        DiscoveredDevicesReport.INSTANCE.reportValveState(CommonResponse.BACK, 0, 0)
        return super.onBackPressed()
    }

    override fun initUI(view: View) {
        super.initUI(view)
        // The cast throws if the view logic is not a BleDiscoveryLogic, so every subclass screen
        // must be backed by one.
        connectViewLogic =
                mViewLogic as BleDiscoveryLogic

        // These companion values are shared by all instances, so each new screen resets them
        // before discovery starts.
        noDeviceTrialCount = 0
        connecting = false
        pairingMode = false

        /* Display the ActionBar with the Title */
        (activity as DiyBaseActivity?)?.setActionBarTitle("")

        setHeaderText(R.string.multiple_device_found_header)
        setSubHeaderText(getString(R.string.stat_multiple_device_found_sub_header, getDeviceTypeName()))
        setHeaderLayoutVisibility(true, true, false)
        // Allows three no-device results per screen: the first two retry and the third shows the
        // dialog.
        presentSeconds = 3
    }

    override fun startBleDiscovery() {
        // Once connectToScanData has set pairingMode, refresh and retry requests return here
        // without scanning.
        if (pairingMode) {
            Logger.log("DiyStatBleConnectFragment : Not calling super, device in pairing mode")
            return
        }
        // While connecting is true, getCancelButtonVisibility hides cancel until a result clears
        // it.
        connecting = true
        showProgressBar()
        updateActivityUI()
        super.startBleDiscovery()
    }

    /**
     * Asks the parent flow logic for the view logic of the Install step and navigates to it.
     */
    open fun navigateToInstall() {
        navigateToNext(
            mViewLogic.diyFlowModel.mDiyParentFlowLogic.getNextViewLogic(
                DiySection(
                    null,
                    FlowStep.Install.name,
                    FlowStep.Install.name
                )
            )
        )
    }

    /**
     * Hides the header, list and progress views in every case. Only when show is true is the
     * no-device layout inflated, and earlier content is removed first so repeated calls don't
     * stack views.
     */
    fun showNoDeviceView(show: Boolean) {
        mHeaderLayout.visibility = View.GONE
        mRecyclerView.visibility = View.GONE
        mProgressbarTxtView.visibility = View.GONE
        mProgressBarLoading.visibility = View.GONE
        if (show) {
            noDeviceViewContainer.removeAllViews()
            val view = layoutInflater.inflate(R.layout.diy_storm_view_no_device_found, null)
                    .apply {
                        (findViewById<View>(R.id.device_not_found_title) as LyricTextView).apply {
                            setText(R.string.stat_device_near_desc)
                        }
                        (findViewById<View>(R.id.device_type_image) as ImageView).apply {
                            setImageResource(getDeviceImageResId())
                        }
                    }
            noDeviceViewContainer.addView(view)
            noDeviceViewContainer.visibility = View.VISIBLE
        }
    }

    override fun getCancelButtonVisibility(): Boolean {
        return !connecting
    }

    override fun getProgressText(state: BleStatus): String {
        // The when is exhaustive over BleStatus, so a new status value needs a branch here.
        return when (state) {
            BleStatus.looking -> getString(R.string.ble_discovery_looking)
            BleStatus.turning_off -> getString(R.string.bluetooth_turning_off)
            BleStatus.turning_on -> getString(R.string.bluetooth_turning_on)
        }
    }

    override fun onNoDevice() {
        (activity as DiyBaseActivity?)?.setActionBarTitle(getString(R.string.wld_diy_connect))
        connecting = false
        // Trace with presentSeconds at 3: results 1 and 2 give counts below 3 and retry through
        // onRefreshButtonClicked; result 3 gives count 3, reaching the dialog branch.
        noDeviceTrialCount++

        Logger.log("NoDeviceFound : $noDeviceTrialCount trial done")
        showNoDeviceView(true)

        if (noDeviceTrialCount < presentSeconds) {

            Logger.log("NoDeviceFound retrying")
            //Retry activity
            onRefreshButtonClicked()

        } else {//No device found dialog

            Logger.log("NoDeviceFound showing error dialog")
            // Without an attached activity there is no fragment manager, so the case is only
            // logged.
            if (activity == null) {
                Logger.logWithTag("DiyStatBleDiscoveryFragment", "activity is not attached")
            } else {

                // Dismisses an earlier dialog so that two never stack.
                noDeviceDialog?.dismiss()

                val params = DialogParams()
                params.title = getString(R.string.stat_no_device_found_title)
                params.message = getString(R.string.stat_no_device_found_desc)
                params.buttons = DialogButton(getString(R.string.progress_try_again), null, null)

                // Not cancelable, so the single try-again button, handled by DialogClickListener,
                // is the way out.
                noDeviceDialog = MessageDialogFragment.newInstance(params).apply {
                    setCancelable(false)
                }
                noDeviceDialog?.dialogListener = DialogClickListener(this, 0)

                activity?.supportFragmentManager?.let {
                    noDeviceDialog?.show(it, "NO_DEVICE_FOUND", true)
                }
            }
        }
    }

    override fun onBleDeviceDiscoverySuccess(deviceList: ArrayList<OptionItem2>) {
        super.onBleDeviceDiscoverySuccess(deviceList)
        // Overwrites any earlier count with the size of the list just delivered.
        deviceCount = deviceList.size

        (activity as DiyBaseActivity?)?.setActionBarTitle(getString(R.string.select_device_title))
        noDeviceViewContainer.removeAllViews()
        noDeviceViewContainer.visibility = View.GONE
        // Discovery has produced results, so cancel becomes available again.
        connecting = false
        updateActivityUI()
    }

    override fun onBleDeviceFound(baseRowData: OptionItem2?) {
        noDeviceViewContainer.removeAllViews()
        noDeviceViewContainer.visibility = View.GONE
        baseRowData?.let {
            deviceCount = 1
        }
        (baseRowData?.let { it.rowData as? FlutterBLEScanResModel.ScanData })?.let {
            connectToScanData(it)
        }
    }

    override fun onItemSelected(baseRowData: OptionItem2) {
        // Ignores rows without ScanData and taps made while a selection is still pending.
        if ((baseRowData.rowData as? FlutterBLEScanResModel.ScanData) != null && !selectionInProgress) {
            selectionInProgress = true
            connectToScanData(baseRowData.rowData as FlutterBLEScanResModel.ScanData)
        }
    }

    /**
     * The default only logs; subclasses override it to act on the chosen device.
     */
    open fun onDeviceSelected(scanData: FlutterBLEScanResModel.ScanData) {
        Logger.log("Need to implement by child class")
    }

    fun connectToScanData(scanData: FlutterBLEScanResModel.ScanData) {
        // Setting pairingMode first makes any later startBleDiscovery return early; the listener
        // swap routes view-logic events to pairingCallback.
        pairingMode = true
        connectViewLogic?.listener = pairingCallback
        connecting = true
        (activity as DiyBaseActivity?)?.setActionBarTitle("")
        setProgressbarTxtView(getString(R.string.stat_pairing_device))
        showProgressBar()
        updateActivityUI()
        // Records a brand from the advertised name before the connection is requested.
        setBrandFromName(scanData.name)
        selectedScanData = scanData
        // The MAC goes as a one-element list on the connectBleDevice pigeon channel; nothing is
        // sent if no Flutter plugin is registered.
        if (connectViewLogic != null) {
            val mac = scanData.mac.toString()
            Logger.log("connectBleDevice called $mac")
            // Ask the Flutter side to connect to the selected device
            FlutterDeviceBridge.plugin?.let { api ->
                BasicMessageChannel(
                    api.messenger as BinaryMessenger,
                    "dev.flutter.pigeon.CommonLibApi.connectBleDevice",
                    StateMarker.INSTANCE
                ).send(arrayListOf(mac), IndexedResultCallback(MultiCallbackHandler(18), 11))
            }
        }
    }

    /**
     * Matches the name prefix without regard to case, so "LYRIC-1234" stores "Lyric". A null name,
     * or one matching neither prefix, leaves the stored value unchanged.
     */
    open fun setBrandFromName(name: String?) {
        name?.let {
            when {
                name.startsWith("Lyric", ignoreCase = true) -> {
                    SetupState.instance.firmwareVersion = "Lyric"
                }
                name.startsWith("Tstat" , ignoreCase = true) -> {
                    SetupState.instance.firmwareVersion = "Tstat"
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.log("DiyStatBleConnectFragment :onResume")
        (activity as DiyBaseActivity?)?.setActionBarTitle("")
        // Re-enables item selection when the screen comes back to the foreground.
        selectionInProgress = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.logWithTag("[DIYREG-ConnectToDevice]", "Callback -> onDestroyView")
        // Detaches the listener so view-logic events no longer reach this fragment once its view
        // is gone.
        connectViewLogic?.listener = null
    }

    private var connecting: Boolean = false

    /**
     * Created with the fragment; connectToScanData installs it as the view-logic listener.
     */
    val pairingCallback = PairingCallback(this)

    companion object {
        // Companion fields hold one value for all instances and outlive each fragment.
        var pairingMode: Boolean = false
        var noDeviceTrialCount: Int = 0
        // Number of discovery attempts before the "No Devices Found" dialog is shown
        var presentSeconds: Int = 3
    }
}
