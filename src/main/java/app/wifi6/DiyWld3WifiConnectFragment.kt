/*
 * Drives the WLD3 Wi-Fi connecting screen. On view creation it starts a new background thread with
 * a TaggedHandler, attaches itself to the Wld3WifiConnectLogic when that logic exists, and shows
 * the connecting text. On resume, in BLE mode with a chosen home network, it shows progress and
 * sends the home Wi-Fi info over BLE. Provisioning status, internet status and socket failures
 * arrive as callbacks: provisioning updates are forwarded to the UI thread, and socket failures
 * detach the logic and show a disconnection dialog. onDestroyView detaches the logic and quits the
 * thread, so each view gets its own thread and handler.
 */
package app.wifi6

import android.os.Bundle
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.caspian.settings.ResultDispatcher
import app.diy.compatibility.DispatchRunnable
import app.diy.wifi5.Wld3WifiConnectLogic
import app.dispatch2.TaggedHandler
import app.event.rebate.CommonResponse
import app.event.rebate.WifiSelectedEvent
import app.network3.InternetStatus
import app.network3.InternetStatusListener
import app.wifi3.ProvisioningListener
import app.wifi3.WifiProvisioningEvent
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.domain.network.ble.BleCommunicationLogic
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricProgressBar
import com.honeywell.granite.framework.presentation.views.LyricTextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import dialog.DialogParams
import diy.ble2.BleDiyState
import diy.ble2.BleMode
import events.EventBus
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import logging.Logger2
import app.network.NetworkStatusSubscription as SocketListenerRegistry
import socket.SocketError
import uitask.DialogRunnable

/**
 * The WLD3 Wifi connect screen of the DIY process.
 */
class DiyWld3WifiConnectFragment : DiyStepFragment(), ProvisioningListener, InternetStatusListener {
    /**
     * Set to false on every view creation.
     */
    var manualConnect: Boolean = false
    /**
     * Bound to the looper of internetStatusThread and replaced each time the view is created.
     */
    @JvmField var wifiHandler: TaggedHandler? = null
    /**
     * Captured in onCreateView and used by onDestroyView to decide whether to detach the view
     * logic.
     */
    var viewLogicExists: Boolean = false
    /**
     * Null until onCreateView finds it. onResume shows it while the home Wi-Fi info is sent.
     */
    var progressBar: LyricProgressBar? = null
    @JvmField val socketListeners = SocketListenerRegistry()
    /**
     * Started in onCreateView and quit in onDestroyView. A HandlerThread cannot be started twice,
     * so each view creation makes a new one.
     */
    private var internetStatusThread: HandlerThread =
        HandlerThread("INTERNET_STATUS_THREAD")
    /**
     * Registered as a property initializer, because the activity result API requires registration
     * before the fragment is created. Results go to a ResultDispatcher built with 2 and this
     * fragment.
     */
    val wifiSettingsLauncher = registerForActivityResult(
        StartActivityForResult(),
        ResultDispatcher(2, this) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>
    )
    override fun onProvisioningStatus(status: WifiProvisioningEvent) {
        Logger2.logTagged(
            "[DIYREG-CloudConnection]",
            "Callback --> onDiyStatMessageReceived $status"
        )
        // Drops the status when no activity is attached. Otherwise a DispatchRunnable built with
        // this fragment, 13 and the status runs on the UI thread.
        val activity = getActivity() ?: return
        activity.runOnUiThread(DispatchRunnable(this, 13, status))
    }

    /**
     * This step allows no backward move and shows no back button.
     */
    override fun canMoveBackwards(): Boolean {
        return false
    }

    override fun showBackButton(): Boolean {
        return false
    }

    //----------------------------------------------
    // DIY NAV OVERRIDE METHODS
    //----------------------------------------------

    override fun getNextButtonVisibility(): Int {
        // Neither Next nor Previous is shown. onCreateView may instead advance the step through
        // navigateToNext.
        return View.GONE
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    //----------------------------------------------
    // Functional Methods
    //----------------------------------------------


    override fun onInternetStatusChanged(status: InternetStatus) {
        Logger2.logTagged("[DIYREG-CloudConnection]", "Callback --> onNetworkChange $status")

        // Only HasInternet leads to action, which here is posting a RESUMED lifecycle event. Every
        // other status is only logged.
        if (status === InternetStatus.HasInternet) {
            Logger2.logInfo("DiyWld3WifiConnectFragment", "onNetworkChange: subscribe for signalr")
            EventBus.post(LifecycleEvent(LifecycleState.RESUMED))
        }
    }

    /**
     * Shows the "Check manual Wi-Fi network" dialog.
     */
    fun showCheckManualWifiDialog() {
        val resources = Logger2.getResources()
        val diySetupState = DiySetupState.mSharedInstance
        // Both the logged text and the dialog message need the device network SSID, so a null
        // mDeviceNetwork throws here.
        val errorForReporting =
            resources.getString(R.string.invalid_home_wifi_not_found, diySetupState.mDeviceNetwork!!.ssid)
        Logger2.logTagged("[DIYREG-CloudConnection]", "View -> Show check manual Wi-Fi network dialog$errorForReporting")

        val dialogParams = DialogParams().apply {
            this.message = getString(R.string.invalid_home_wifi_not_found, diySetupState.mDeviceNetwork!!.ssid)
            this.buttons = DialogButton(
                getString(R.string.location_services_dialog_positive_button),
                getString(R.string.dialog_cancel_button), // Cancel Button
                null
            )
        }

        val wifiFragment = MessageDialogFragment.newInstance(dialogParams)
        // Button presses are handled by an ErrorDialogActions built with this fragment and 0.
        wifiFragment.dialogListener = ErrorDialogActions(this, 0)
        // Not cancelable, so the dialog closes only through its buttons.
        wifiFragment.isCancelable = false

        // Show the create dialog fragment.
        getActivity()?.supportFragmentManager?.let {
            // With no activity attached, the dialog is not shown at all.
            wifiFragment.show(it, "checkManualWifiNetwork", true)
        }
    }

    fun showConnectionErrorDialog() {
        val dialogTitle =
            getString(R.string.caspian_diy_ble_disconnection_error_title)
        val dialogMessage =
            getString(
                R.string.wld3_network_disconnection_error, getString(
                    BleDiyState.getVariantTitleResId()
                )
            )
        val cancelText = getString(R.string.menu_diy_cancel)
        // The message names the current BLE variant. A DialogRunnable built with these texts, this
        // fragment and 3 runs on the UI thread, and nothing happens without an activity.
        getActivity()?.runOnUiThread(
            DialogRunnable(
                dialogTitle,
                dialogMessage,
                cancelText,
                this,
                3
            )
        )
    }

    fun reportInternetError(msg: String?) {
        // All three calls act on the same WifiSelectedEvent instance, so the description and
        // status must be set before send.
        WifiSelectedEvent.getInstance().setErrorDescription(msg)
        WifiSelectedEvent.getInstance().setStatus(CommonResponse.ERROR.toString())
        WifiSelectedEvent.getInstance().send()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is not used. Only the layout inflated below is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        val view =
            inflater.inflate(R.layout.fragment_diy_connect_to_wifi, container, false)
        internetStatusThread = HandlerThread("INTERNET_STATUS_THREAD")
        // The thread must be started before its looper is read for the handler.
        internetStatusThread.start()
        this.manualConnect = false

        this.wifiHandler = TaggedHandler(this, internetStatusThread.looper)
        // Sends one empty message at once, which the handler processes on internetStatusThread.
        val wifiMessage = wifiHandler!!.obtainMessage()
        wifiHandler!!.sendMessage(wifiMessage)

        // Stored so that onDestroyView detaches only logic that was attached here.
        viewLogicExists = this.isViewLogicExists()
        if (viewLogicExists) {
            (mViewLogic as Wld3WifiConnectLogic).view = this
        }

        view.findViewById<View>(R.id.connect_device_header).visibility = View.GONE

        // Clears the header text and title.
        setHeaderProperties(HeaderProperties("", "", false))


        progressBar = view.findViewById(R.id.progressBar)

        val headerTextView = view.findViewById<LyricTextView>(R.id.text_description)
        if (headerTextView != null) {
            headerTextView.text = getString(
                R.string.wld3_connecting_to_wifi, getString(
                    BleDiyState.getVariantTitleResId()
                )
            )
        }

        val baseActivity = this.activity as BaseActivity?
        baseActivity?.setActionBarTitle("")


        Logger2.logTagged("[DIYREG-CloudConnection]", "Screen -> WiFi Connect Fragment")

        this.updateActivityUI()

        // When BLE scanning is flagged, the step moves on to the next one during view creation.
        // The manualConnect branch only logs.
        if (BleDiyState.isScanning) {
            Logger2.logMessage("on resume mWifiSetupComplete navigate to next")
            super.navigateToNext()
        } else if (manualConnect) {
            Logger2.logMessage("manualConnect true")
        }
        return view
    }

    override fun onDestroyView() {
        // Base teardown runs first, then the logic is detached and the thread quit. quitSafely
        // still handles messages that are already due.
        super.onDestroyView()
        if (viewLogicExists) {
            detachViewLogic()
        }
        internetStatusThread.quitSafely()
    }

    /**
     * Called from onDestroyView and from both socket failure callbacks. The cast requires
     * mViewLogic to be a Wld3WifiConnectLogic.
     */
    fun detachViewLogic() {
        val bleCommunicationLogic: BleCommunicationLogic? =
            DiySetupState.mSharedInstance.getBleCommLogic()
        bleCommunicationLogic?.removeListener()
        (mViewLogic as Wld3WifiConnectLogic).view = null
    }

    override fun onPause() {
        super.onPause()
        EventBus.post(LifecycleEvent(LifecycleState.RESUMED))
    }

    override fun onResume() {
        super.onResume()
        val diySetupState = DiySetupState.mSharedInstance
        // Acts only in BLE mode with a selected network, which
        // DiyWifiSelectFragment.updateWifiNetwork stores. The info is sent again on every resume
        // that meets these conditions.
        if (diySetupState.mUserSelectedHomeNetwork != null && BleDiyState.bleMode === BleMode.BLE) {
            if (progressBar != null) {
                progressBar!!.visibility = View.VISIBLE
            }
            diySetupState.getBleCommLogic().sendHomeWifiInfo(diySetupState.mUserSelectedHomeNetwork)
        }
    }

    /**
     * Both socket failure callbacks clean up the same way: they detach the logic, then show the
     * disconnection dialog.
     */
    override fun onSocketConnectionFailed() {
        Logger2.logTagged("[DIYREG-CloudConnection]", "Callback --> onSocketConnectionFailed")

        //Cleanup
        detachViewLogic()

        showConnectionErrorDialog()
    }

    override fun onSocketError(socketError: SocketError) {
        Logger2.logTagged("[DIYREG-CloudConnection]", "Callback --> onSocketError")
        detachViewLogic()

        showConnectionErrorDialog()
    }

    companion object {
        const val STATE_NONE: Int = 0
    }
}
