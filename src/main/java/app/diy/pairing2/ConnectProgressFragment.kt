package app.diy.pairing2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics5.ConnectedToStatEvent
import app.analytics5.ConnectionMedium
import app.device.setup.SetupState
import dialog.DialogParams
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.diy.compatibility.DispatchRunnable
import events.EventBus
import logging.Logger2
import app.setup3.SetupMessageListener
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.InitiateConfigViewLogic
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricProgressBar
import com.honeywell.granite.framework.presentation.views.LyricTextView
import diy.device.session.Message2
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState

/**
 * Step that opens socket communication and waits for InitiateConfigViewLogic callbacks. UI work
 * from those callbacks is handed to ConnectStepRunnable on the main thread.
 */
class ConnectProgressFragment : DiyStepFragment(), SetupMessageListener {
    var progressBar: LyricProgressBar? = null
    var descriptionText: LyricTextView? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    override fun getPreviousButtonVisibility(): Int =
        View.GONE

    override fun getNextButtonVisibility(): Int =
        View.GONE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        Logger2.logInfo("[DIYREG-ConnectToDevice]", "Screen -> " + "Initiate Configuration")
        val rootView = inflater.inflate(R.layout.progress_bar_with_text, container, false)
        // Any other view logic type cancels the setup flow at once instead of showing progress.
        if (mViewLogic is InitiateConfigViewLogic) {
            val baseActivity = activity as BaseActivity?
            baseActivity?.setActionBarTitle("")
            progressBar = rootView.findViewById<View>(R.id.progressBar) as LyricProgressBar?
            descriptionText = rootView.findViewById<View>(R.id.text_description) as LyricTextView?
            descriptionText?.text = getString(R.string.stat_pairing_device)
            (mViewLogic as InitiateConfigViewLogic).setDiyInitiateConfigCallback(this)
            // Start the socket communication after a short delay
            Handler(Looper.getMainLooper()).postDelayed(ConnectStepRunnable(this, 3), 1000)
        } else {
            Logger2.logInfo("[DIYREG-Configure]", "Screen -> " + Logger2.getAppContext().getString(R.string.diy_configure_device_title))
            Logger2.logError("[DIYREG-Configure]", "Action -> Auto Cancel due to mismatch in viewLogic")
            onDIYCanceled()
        }
        return rootView
    }

    /**
     * Clears the skipped, configured and registered flags before advancing, so later steps start
     * from a fresh state. It also records BLE as the connection medium.
     */
    override fun onNextButtonClicked(): Boolean {
        val setupState = SetupState.instance
        setupState.isSkipped = false
        setupState.isConfigured = false
        setupState.isRegistered = false
        ConnectedToStatEvent.INSTANCE.putConnectionType(ConnectionMedium.BLE.toString())
        return super.onNextButtonClicked()
    }

    override fun onBackPressed(): Boolean = true

    override fun showBackButton(): Boolean {
        return false
    }

    override fun getCancelButtonVisibility(): Boolean =
        false

    override fun onPause() {
        super.onPause()
        EventBus.instance.post(LifecycleEvent(LifecycleState.RESUMED))
    }

    override fun onResume() {
        super.onResume()
        EventBus.instance.post(LifecycleEvent(LifecycleState.PAUSED))
    }

    override fun onSocketError() {
        Logger2.logInfo("[DIYREG-Configure]", "Callback -> Socket error")
        // Socket errors, connection failures and system-not-ready (1, 2, 4) all end in
        // socketConnectionFailed.
        mainHandler.post(ConnectStepRunnable(this, 1))
    }

    override fun onSocketConnectionFailed() {
        Logger2.logInfo("[DIYREG-Configure]", "Callback -> Socket connection failure")
        mainHandler.post(ConnectStepRunnable(this, 2))
    }

    override fun onConfigInitializationSuccess() {
        Logger2.logInfo("[DIYREG-Configure]", "Callback -> Config initialization successful")
        // The callback is skipped once the activity is destroyed. A null activity also skips it
        // through the safe call.
        if (!isActivityDestroyed) {
            val activity = activity
            activity?.runOnUiThread(ConnectStepRunnable(this, 0))
        }
    }

    override fun onSystemNotReady() {
        Logger2.logInfo("[DIYREG-Configure]", "Callback -> on System Not Ready")
        mainHandler.post { dismissProgressbar() }
        mainHandler.post(ConnectStepRunnable(this, 4))
    }

    fun dismissProgressbar() {
        descriptionText?.visibility = View.GONE
        progressBar?.visibility = View.GONE
    }

    override fun onMessageReceived(message: Message2?) {
        Logger2.logInfo("[DIYREG-Configure]", "Callback -> Device message received")
        if (!isActivityDestroyed) {
            val activity = activity
            // The message is forwarded to DispatchRunnable on the UI thread with code 3.
            activity?.runOnUiThread(DispatchRunnable(message, 3, this))
        }
    }

    /**
     * Shared failure path. It hides progress and then shows a non-cancelable error dialog, only
     * while the fragment is attached.
     */
    fun socketConnectionFailed() {
        Logger2.logInfo("[DIYREG-Configure]", "Socket connection failure")
        dismissProgressbar()
        Logger2.logInfo("[DIYREG-Configure]", "View -> Show socket error dialog ")
        if (activity != null && isAdded()) {
            val messageDialogParams = DialogParams()
            messageDialogParams.title = getString(R.string.pairing_error_title)
            messageDialogParams.message =
                getString(R.string.evrilix_pairing_device_error_msg, getString(SetupState.getAddDeviceListItemResId()))
            val positiveButton = DialogButton(
                getString(R.string.err_dialog_neutral), null, null
            )
            messageDialogParams.buttons = positiveButton
            val dialog = MessageDialogFragment.newInstance(messageDialogParams)
            dialog.setCancelable(false)
            // Code 1 lets DiyDialogClickListener tell this dialog apart from the certificate
            // dialog, which uses 0.
            dialog.dialogListener = DiyDialogClickListener(this, 1)
            val activity = activity
            if (activity != null) {
                val manager = activity.supportFragmentManager
                manager?.let { dialog.show(it, "Socket_Error", true) }
            }
        }
    }

    override fun onCertificateValidationFail() {
        dismissProgressbar()
        val activity = activity
        // Index 5 has no case of its own and falls to the certificate-failure branch of
        // ConnectStepRunnable.
        activity?.runOnUiThread(ConnectStepRunnable(this, 5))
    }

}
