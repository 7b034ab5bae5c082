/*
 * Setup step screen that sends the user's chosen home Wi-Fi network to the device and reacts to
 * the outcome. On resume it shows the progress bar and passes the network to the shared setup
 * state's communication logic. Incoming socket results are posted to the UI thread. On a socket
 * failure the fragment detaches from the view logic and swaps in the reconnect screen. onStart and
 * onStop attach and detach the fragment from the view logic, gated by a flag set in onCreateView,
 * and a background handler thread lives from onCreateView until onDestroyView.
 */
package app.diy.wifi2

import android.os.Bundle
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dispatch2.TaggedHandler
import app.diy.compatibility.DispatchRunnable
import app.diy.pairing2.EvrilixReconnectFragment
import app.device.setup.SetupState
import app.errors2.ConnectionFailureReason
import app.event.rebate.CancelledDiyEvent
import app.event.rebate.ConnectionResultValue
import app.event.rebate.OnboardingScreen
import app.event.rebate.WifiSelectedEvent
import app.network3.InternetStatus
import app.network3.InternetStatusListener
import app.provision.status.ProvisionResultCode
import app.network.NetworkStatusSubscription as CallbackRegistry
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricProgressBar
import com.honeywell.granite.framework.presentation.views.LyricTextView
import app.diy.wifi.DiyWifiConnectLogic as DiyEvrilixWifiConnectViewLogic
import events.DiyEventType
import events.EventBus
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import logging.Logger
import socket.SocketError
import calbero.SocketListener

class DiyEvrilixWifiConnectFragment : DiyStepFragment(), SocketListener, InternetStatusListener {

    @JvmField val callbackRegistry = CallbackRegistry()
    /** Use ViewLogic(MVC) object */
    var viewLogicExists: Boolean = false
    /** Time of the last resume with a selected home network */
    var lastResumeTimeMillis: Long = System.currentTimeMillis()
    /** Handler for settling the internet status */
    @JvmField var internetStatusHandler: TaggedHandler? = null
    /** Thread for settling the internet status */
    var internetStatusThread: HandlerThread? = null

    var progressBar: LyricProgressBar? = null

    /**
     * This step shows no next or previous buttons and refuses backward navigation.
     */
    override fun getNextButtonVisibility(): Int = View.GONE
    override fun getPreviousButtonVisibility(): Int = View.GONE
    override fun canMoveBackwards(): Boolean = false
    override fun showBackButton(): Boolean = false

    /**
     * When a home network was selected, shows the progress bar
     * and sends the network info to the device.
     */
    override fun onResume() {
        super.onResume()
        val homeNetwork = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork
        // Nothing is sent when no home network has been chosen, and the progress bar then keeps
        // whatever visibility it already had.
        if (homeNetwork != null) {
            progressBar?.visibility  = View.VISIBLE
            // The timestamp is refreshed only on resumes that actually send network info;
            // otherwise it keeps its earlier value, which starts as the construction time.
            lastResumeTimeMillis = System.currentTimeMillis()
            mViewLogic as DiyEvrilixWifiConnectViewLogic
            DiySetupState.mSharedInstance.getCommunicationLogic().sendHomeWifiInfo(homeNetwork)
        }
    }

    override fun onPause() {
        super.onPause()
        // Publishes the same RESUMED lifecycle event that onInternetStatusChanged sends when
        // internet is available.
        val lifecycleEvent = LifecycleEvent(LifecycleState.RESUMED)
        EventBus.publish(lifecycleEvent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_diy_connect_to_wifi, container, false)

        // Each view creation starts a fresh thread and onDestroyView quits it, so the two must
        // stay paired or the thread keeps running.
        internetStatusThread = HandlerThread("INTERNETSTATUS_THREAD")
        internetStatusThread?.start()
        // A HandlerThread's looper is only available after start() has run, which is why start
        // comes first.
        val internetStatusLooper = internetStatusThread?.looper
        // The handler is built only when both the thread and its looper exist; otherwise the field
        // stays null and the safe calls below send nothing.
        internetStatusHandler =
            if ((internetStatusThread != null) && (internetStatusLooper != null))TaggedHandler(this,
                internetStatusLooper
            )
            else null
        // One empty message is sent to the new handler at creation; with a null handler this line
        // does nothing.
        internetStatusHandler?.obtainMessage()?.let { internetStatusHandler?.sendMessage(it) }

        // Cached here and read by onStart and onStop to decide whether to attach to or detach from
        // the view logic.
        viewLogicExists = isViewLogicExists()
        // The !! makes a layout without this header fail immediately with a NullPointerException.
        view.findViewById<View>(R.id.connect_device_header)!!.visibility = View.GONE

        val headerProperties = HeaderProperties(
            R.string.diy_jasper_connect_home_wifi_title,
            R.string.diy_jasper_connect_home_wifi_header_sub_text,
            false,
        )
        setHeaderProperties(headerProperties)

        // Kept so onResume can reveal it; it stays null if the inner progress bar id is missing
        // from the holder.
        progressBar = view.findViewById<View>(R.id.progress_bar_loading_holder)!!
            .findViewById<LyricProgressBar>(R.id.progressBar)
        // Hides the holder's description text; the safe call tolerates a layout without it.
        view.findViewById<View>(R.id.progress_bar_loading_holder)!!
            .findViewById<LyricTextView?>(R.id.text_description)?.visibility =
            View.GONE

        (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.wld_diy_connect))

        Logger.info("[DIYREG-CloudConnection]","Screen -> WiFi Connect Fragment")
        updateActivityUI()

        return view
    }

    /**
     * Records whether an existing or a new Wi-Fi network is used
     */
    fun sendConnectionModeSelection() {
        // Defaults to EXISTING, and a setup with the humidity option switches it to NEW, so
        // hasHumidityOption true records NEW and false records EXISTING.
        var type = ConnectionResultValue.EXISTING.toString()
        if (SetupState.INSTANCE.hasHumidityOption) {
            type = ConnectionResultValue.NEW.toString()
        }
        WifiSelectedEvent.getInstance().setType(type)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // quitSafely lets messages that are already due finish before the looper stops, and
        // discards delayed ones.
        internetStatusThread?.quitSafely()
    }

    /**
     * Fired from Base Class
     */
    override fun onDIYCanceled() {
        // The cancel event goes to the device and the screen type is recorded before the base
        // class handles the cancel.
        DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyEventLog(DiyEventType.DIY_CANCEL)
        val screenName = OnboardingScreen.WIFI_CONFIG.toString()
        CancelledDiyEvent.getInstance().submitScreenType(screenName)
        super.onDIYCanceled()
    }

    override fun onSocketConnectionFailed() {
        Logger.debug("DiyEvrilixWifiConnectFragment", "onSocketConnectionFailed")
        Logger.info("[DIYREG-CloudConnection]","Callback --> onSocketConnectionFailed")
        (mViewLogic as DiyEvrilixWifiConnectViewLogic).view = null
        showErrorDialog()
    }

    override fun onSocketError(error: SocketError) {
        Logger.debug("DiyEvrilixWifiConnectFragment", "onSocketError")
        Logger.info("[DIYREG-CloudConnection]","Callback --> onSocketError")
        (mViewLogic as DiyEvrilixWifiConnectViewLogic).view = null
        showErrorDialog()
    }

    /**
     * Handles a received stat message on the UI thread
     * @param messageType type of the received message
     */
    override fun onSocketData(messageType: ProvisionResultCode) {
        Logger.info("[DIYREG-CloudConnection]", "Callback --> onDiyStatMessageReceived")
        // Wrapped in a DispatchRunnable and posted to the UI thread; when the fragment has no
        // activity, nothing is posted and the result is dropped.
        activity?.runOnUiThread(DispatchRunnable(this, 4, messageType))
    }

    override fun onCancelButtonClicked() {
        Logger.info("[DIYREG-CloudConnection]","Callback --> onCancelButtonClicked")
        super.onCancelButtonClicked()
    }

    /**
     * No dialog is built here: the method records SocketConnectionFailed as the shared error type,
     * then replaces the detail pane with the reconnect screen, and requireActivity throws if the
     * fragment is detached.
     */
    fun showErrorDialog() {
        Logger.info("[DIYREG-PIN-AUTH]","View -> Show socket error Dialog, ")
        DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed
        Logger.info("[DIYREG-Configure]", "Callback -> onBleDisconnect")
        (requireActivity() as BaseActivity).updateDetailPane(EvrilixReconnectFragment())
    }

    override fun onStart() {
        super.onStart()
        // Registers this fragment as the view logic's view only when the view logic was found at
        // view creation.
        if (viewLogicExists) {
            (mViewLogic as DiyEvrilixWifiConnectViewLogic).view = this
        }
    }

    override fun onStop() {
        super.onStop()
        if (viewLogicExists) {
            (mViewLogic as DiyEvrilixWifiConnectViewLogic).view = null
        }
    }

    override fun onInternetStatusChanged(internetStatus: InternetStatus) {
        Logger.debug("DiyEvrilixWifiConnectFragment", "onNetworkChange: Internet status:$internetStatus")
        Logger.info("[DIYREG-CloudConnection]","Callback --> onNetworkChange $internetStatus")
        // Only HasInternet triggers the event; every other status is only logged.
        if (internetStatus == InternetStatus.HasInternet) {
            Logger.debug("DiyEvrilixWifiConnectFragment", "onNetworkChange: subscribe for signalr")
            //send fragment resumed event to start signalr
            val lifecycleEvent = LifecycleEvent(LifecycleState.RESUMED)
            EventBus.publish(lifecycleEvent)
        }
    }
}
