/*
 * Drives the Wi-Fi connect step of the DIY setup, in BLE mode or AP mode as BleSessionState
 * reports. Each view creation starts a fresh HandlerThread with a TaggedHandler and registers this
 * fragment as listener on the view logic for the current mode. In AP mode it then either moves to
 * the next step or sends the user-selected home network over the socket. In BLE mode onResume
 * sends that network over BLE instead. Provisioning, socket and internet-status callbacks are
 * logged and then handed to the UI thread or the global event bus, and onDestroyView detaches the
 * listeners and stops the thread.
 */
package app.diy.wifi4

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import android.content.Intent
import android.os.Bundle
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.ble.state.BleSessionState
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.dispatch2.TaggedHandler
import app.geo.TaskRunnable
import app.network3.InternetStatus
import app.network3.InternetStatusListener
import app.wifi.model.WifiNetwork
import app.wifi2.CaspianApModeWifiConnectViewLogic
import app.wifi3.ProvisioningListener
import app.wifi3.WifiProvisioningEvent
import app.network.NetworkStatusSubscription as LocalEventBus
import app.diy.compatibility.DispatchRunnable
import dialog.DialogParams
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricProgressBar
import com.honeywell.granite.framework.presentation.views.LyricTextView
import diy.wifi.DiyCaspianWifiConnectViewLogic
import socket.SocketError
import events.EventBus
import app.event.rebate.CommonResponse
import app.event.rebate.WifiSelectedEvent
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import logging.Logger2

class DiyCaspianWifiConnectFragment :
    DiyStepFragment(),
    ProvisioningListener,
    InternetStatusListener {

    companion object {
        val DEFAULT_VALUE = 0
    }
    var progressBar: LyricProgressBar? = null
    val wifiSettingsLauncher: ActivityResultLauncher<Intent>

    init {
        // Registration happens while the fragment is being constructed, because the AndroidX
        // result API rejects registering once the fragment is past CREATED. The result callback is
        // empty.
        wifiSettingsLauncher = registerForActivityResult(
            StartActivityForResult()
        ) { }
    }

    override fun onProvisioningStatus(wifiProvisioningEvent: WifiProvisioningEvent?) {
            Logger2.logEvent(
                "[DIYREG-CloudConnection]",
            "Callback --> onDiyStatMessageReceived $wifiProvisioningEvent"
            )
            // The callback may arrive off the main thread, so the event's handling is moved to the UI
            // thread. When activity is null the event is only logged.
            activity?.runOnUiThread {
                DispatchRunnable(this, 9, wifiProvisioningEvent).run()
            }
    }

    lateinit var handler: TaggedHandler
    /**
     * Records whether listeners were attached in onCreateView, so onDestroyView resets them only
     * in that case.
     */
    private var viewLogicExists = false
    var wifiSettingsOpened = false
    @JvmField val eventBus = LocalEventBus()
    /**
     * Started in onCreateView and quit in onDestroyView. A thread can be started only once, so
     * each view creation makes a new one.
     */
    private var handlerThread = HandlerThread("INTERNET_STATUS_THREAD")

    /**
     * Requires DiySetupState's mDeviceNetwork to be set, since both reads use !! and throw a
     * NullPointerException otherwise. Clicks go to DiyDialogClickListener with code 0, and the
     * dialog is not shown when the activity is gone.
     */
    fun showCheckManualWifiDialog() {
        val ssid = DiySetupState.mSharedInstance.mDeviceNetwork!!.ssid
        Logger2.logEvent("[DIYREG-CloudConnection]", "View -> Show check manual Wi-Fi " +
                "network dialog" + Logger2.getStringResources().getString(
            R.string.invalid_home_wifi_not_found,
            ssid
        ))
        val params = DialogParams().apply {
            message = getString(R.string.invalid_caspian_home_wifi_not_found, DiySetupState.mSharedInstance.mDeviceNetwork!!.ssid)
            buttons = DialogButton(
                getString(R.string.location_services_dialog_positive_button),
                getString(R.string.dialog_cancel_button),
                null
            )

        }
        val wifiDialog = MessageDialogFragment.newInstance(params).apply {
            dialogListener = DiyDialogClickListener(this@DiyCaspianWifiConnectFragment, 0)
            setCancelable(false)
        }

        activity?.supportFragmentManager?.let {
            wifiDialog.show(it, "checkManualWifiNetwork", true)
        }
    }

    /**
     * Stores the description and an ERROR status on the shared WifiSelectedEvent singleton before
     * send, so the sent event carries both.
     */
    fun reportError(errorDescription: String) {
        WifiSelectedEvent.getInstance().setErrorDescription(errorDescription)
        WifiSelectedEvent.getInstance().setStatus(CommonResponse.ERROR.toString())
        WifiSelectedEvent.getInstance().send()
    }

    /**
     * Reset the ViewLogic callbacks.
     */
    fun resetViewLogicCallbacks() {
        // The cast follows the current mode, so mViewLogic must be the BLE view logic in BLE mode
        // and the AP view logic otherwise. A mismatch throws ClassCastException.
        if (BleSessionState.isBleMode()) {
            val bleViewLogic = mViewLogic as DiyCaspianWifiConnectViewLogic
            bleViewLogic.viewListener = null
        } else {
            //AP mode
            val apViewLogic = mViewLogic as CaspianApModeWifiConnectViewLogic
            // The AP view logic's context is replaced with the fragment's current context, which
            // is null once the fragment is detached.
            apViewLogic.context = context
            apViewLogic.listener = null

        }
    }

    /**
     * Disable 'Back' from this screen. Return false here.
     *
     * @return true or false
     */
    override fun canMoveBackwards(): Boolean {
        return false
    }

    override fun onInternetStatusChanged(internetStatus: InternetStatus) {
        Logger2.logEvent("[DIYREG-CloudConnection]", "Callback --> onNetworkChange $internetStatus")
        // Only HasInternet triggers an action, a RESUMED lifecycle event posted on the global
        // EventBus, which the log ties to subscribing for SignalR. Every other status is only
        // logged.
        if (internetStatus == InternetStatus.HasInternet) {
            Logger2.debug("DiyCaspianWifiConnectFragment","onNetworkChange: subscribe for signalr")
            EventBus.instance.post(LifecycleEvent(LifecycleState.RESUMED))
        }
    }

    /**
     * Both step navigation buttons are hidden on this screen.
     */
    override fun getNextButtonVisibility(): Int {
        return View.GONE
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_diy_connect_to_wifi, container, false)
        // A new HandlerThread is built because a finished thread cannot be started again. start
        // must run before looper is read two lines below, since HandlerThread returns a null
        // looper for a thread that is not alive.
        handlerThread = HandlerThread("INTERNET_STATUS_THREAD")
        handlerThread.start()
        wifiSettingsOpened = false
        handler = TaggedHandler(this, handlerThread.looper)
        // Queues one empty message, which the TaggedHandler handles on the background thread
        // rather than the UI thread.
        handler.sendMessage(handler.obtainMessage())
        // Listeners are attached only when view logic exists, and the mode decides which view
        // logic type mViewLogic is cast to.
        viewLogicExists = isViewLogicExists()
        if (viewLogicExists) {
            if (BleSessionState.isBleMode()) {
                val bleViewLogic = mViewLogic as DiyCaspianWifiConnectViewLogic
                bleViewLogic.viewListener = this
            } else {
                val apViewLogic = mViewLogic as CaspianApModeWifiConnectViewLogic
                apViewLogic.context = context
                apViewLogic.listener = this
            }
        }

        // The !! throws if the inflated layout lacks connect_device_header.
        view.findViewById<View>(R.id.connect_device_header)!!.visibility = View.GONE
        setHeaderProperties(HeaderProperties("", "", false))

        progressBar = view.findViewById(R.id.progressBar)
        val textView = view.findViewById<LyricTextView>(R.id.text_description)
        textView?.text = getString(R.string.diy_caspian_connect_home_wifi_sub_text)

        // Clear the action bar title.
        val baseActivity = activity as BaseActivity?
        if (baseActivity != null) {
            baseActivity.setActionBarTitle("")
        }

        Logger2.logEvent("[DIYREG-CloudConnection]","Screen -> WiFi Connect Fragment")

        updateActivityUI()

        // AP mode only. When BleSessionState.loading is set the step advances at once. Otherwise a
        // user-selected home network, if there is one, starts provisioning, and a null selection
        // leaves the screen waiting.
        if (!BleSessionState.isBleMode()) {
            if (BleSessionState.loading) {
                Logger2.log("on resume mWifiSetupComplete navigate to next")
                navigateToNext()
            } else if (wifiSettingsOpened) {
                Logger2.log("manualConnect true")
            } else {
                val homeNetwork: WifiNetwork? = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork
                if (homeNetwork != null) {
                    progressBar?.visibility = View.VISIBLE
                    Logger2.debug("DiyCaspianWifiConnectFragment","User selected n/w SSID: ${homeNetwork!!.ssid}")

                    val apViewLogic =
                        mViewLogic as CaspianApModeWifiConnectViewLogic
                    val connectedWifiNetwork = DiySetupState.mSharedInstance.mWifiNetworkLogic!!.connectedWifiNetwork
                    val deviceNetwork = DiySetupState.mSharedInstance.mDeviceNetwork
                    Logger2.logEvent("[DIYREG-CloudConnection]","provision Device To Connect To HomeNetwork : connected network :${connectedWifiNetwork.ssid}:")
                    Logger2.logEvent("[DIYREG-CloudConnection]","provision Device To Connect To HomeNetwork : device network :${deviceNetwork!!.ssid}:")

                    // The SSIDs are compared as plain strings. If the phone is not on the device's
                    // network, the AP view logic gets an auth-required connection error and
                    // nothing is sent.
                    if (deviceNetwork!!.ssid != connectedWifiNetwork.ssid) {
                        apViewLogic.onDataSendFailed(SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED)
                    } else {
                        // Every progress flag on the AP view logic is cleared before sending, so
                        // the new send is not judged against state left by an earlier attempt.
                        apViewLogic.connectedToAp = false
                        apViewLogic.wifiDiscoveryTimedOut = false
                        apViewLogic.configurationDone = false
                        apViewLogic.deviceConnectionStarted = false
                        apViewLogic.reconnectingToDevice = false
                        apViewLogic.homeWifiInProgress = false
                        apViewLogic.bypassConfigDoneError = false
                        DiySetupState.mSharedInstance.getSocketCommLogic().sendHomeWifiInfo(homeNetwork)
                    }
                }

            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The reset runs only if onCreateView attached listeners. quitSafely then lets messages
        // that are already due run before the looper stops and drops any later delayed ones.
        if (viewLogicExists) {
            resetViewLogicCallbacks()
        }
        handlerThread.quitSafely()
    }

    override fun onSocketConnectionFailed() {
        Logger2.debug("DiyCaspianWifiConnectFragment","onSocketConnectionFailed")
        Logger2.logEvent("[DIYREG-CloudConnection]", "Callback --> onSocketConnectionFailed")
        // Listeners are detached first so no more view-logic callbacks reach this fragment. Then
        // TaskRunnable code 12 runs on the UI thread, and it is skipped if the activity is null.
        resetViewLogicCallbacks()
        activity?.runOnUiThread(TaskRunnable(12, this))
    }

    override fun onSocketError(socketError: SocketError?) {
        Logger2.logEvent("[DIYREG-CloudConnection]", "Callback --> onSocketError")
        // Same handling as onSocketConnectionFailed, and the socketError value is not examined.
        resetViewLogicCallbacks()
        activity?.runOnUiThread(TaskRunnable(12, this))
    }

    override fun onPause() {
        super.onPause()
        // Posts the same RESUMED lifecycle event that onInternetStatusChanged posts when internet
        // is available.
        EventBus.instance.post(LifecycleEvent(LifecycleState.RESUMED))
    }

    override fun onResume() {
        super.onResume()
        // In BLE mode with a selected home network, every resume shows the progress bar and sends
        // the network over BLE again, so returning to this screen repeats the send.
        if (DiySetupState.mSharedInstance.mUserSelectedHomeNetwork != null
            && BleSessionState.isBleMode()) {
            progressBar?.visibility = View.VISIBLE
            val bleViewLogic = mViewLogic as DiyCaspianWifiConnectViewLogic
            DiySetupState.mSharedInstance.getBleCommLogic().sendHomeWifiInfo(DiySetupState.mSharedInstance.mUserSelectedHomeNetwork)
        }
    }

    override fun showBackButton(): Boolean {
        return false
    }
}
