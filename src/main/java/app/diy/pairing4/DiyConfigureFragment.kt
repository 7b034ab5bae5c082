/*
 * Runs the device-configuration step of the DIY flow. onCreateView binds the step to an
 * InitiateConfigViewLogic, shows a progress view and schedules DiyConfigureTask actions on the
 * main looper: the socket starts at 1 s, the confirmation view appears at 5 s and the timeout
 * fires at 180 s. SetupMessageListener callbacks log the event and hand the work to the main
 * thread as a DiyConfigureTask or DispatchRunnable. Those runnables read and change this
 * fragment's public view fields and cancelButtonVisible. A view logic of any other type cancels
 * the step at once.
 */
package app.diy.pairing4

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.diy.compatibility.DispatchRunnable
import app.setup3.SetupMessageListener
import camera.analytics.wld.PoweredUpAnalytics
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.InitiateConfigViewLogic
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.views.LyricTextView
import contractor2.DialogClickHandler
import dialog.DialogParams
import diy.ble2.BleDiyState
import diy.device.session.Message2
import events.EventBus
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import logging.Logger

/**
 * Shows the progress of the device configuration and reports socket errors to the user.
 */
class DiyConfigureFragment : DiyStepFragment(), SetupMessageListener {

    /**
     * Holds the progress bar and its description text; task action 2 hides it.
     */
    var progressLoadingHolder: View? = null

    var progressBar: View? = null

    var buttonPressContainer: View? = null

    var footerText: View? = null

    /**
     * Returned by getCancelButtonVisibility; it stays false until task action 2 sets it and calls
     * updateActivityUI.
     */
    var cancelButtonVisible : Boolean = false

    /** The Bluetooth error dialog on show (DiyConfigurationLogic), dismissed before a new one. */
    @JvmField
    var errorDialog: MessageDialogFragment? = null

    /**
     * Bound to the main looper, so tasks posted from callback threads run on the UI thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Action 0, the timeout, is kept as one instance so the object posted in onCreateView is the
     * same one removed in onDestroy.
     */
    val configureTimeoutTask = DiyConfigureTask(this, 0)

    /**
     * Actions performed:
     *  - Checks whether the fragment is attached to an activity and currently added to it.
     *  - If both conditions are met, shows a socket error dialog to inform the user about the socket error.
     */
    fun showSocketErrorDialog() {
        Logger.info("[DIYREG-Configure]", "View -> Show socket error dialog ")
        // Stops getString and the fragment manager from being used after the fragment is detached,
        // for example when the timeout fires late.
        if (activity != null && isAdded) {
            val params = DialogParams()
            params.title = getString(R.string.caspian_diy_ble_disconnection_error_title)
            params.message = getString(R.string.wld3_network_disconnection_error, getString(BleDiyState.getVariantTitleResId()))
            params.buttons = DialogButton(getString(
                R.string.alert_button_ok), null, null)
            val alertDialog =
                MessageDialogFragment.newInstance(params)
            // Not cancelable, so the user can leave only through OK, which DialogClickHandler
            // handles with code 14.
            alertDialog.isCancelable = false
            alertDialog.dialogListener = DialogClickHandler(this, 14)
            activity?.supportFragmentManager?.let {
                alertDialog.show(it, "Socket_Error", true)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Back always acts as Cancel, and returning true consumes the event.
        onCancelButtonClicked()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        Logger.info("[DIYREG-ConnectToDevice]", "Screen -> Initiate Configuration")
        val rootView = inflater.inflate(R.layout.fragment_diy_wld3_initiate_config, container, false)
        // Only this view logic type drives the socket steps; any other type goes to the else
        // branch, which cancels the step.
        if (mViewLogic is InitiateConfigViewLogic) {
            (mViewLogic as InitiateConfigViewLogic).setDiyInitiateConfigCallback(this)
            progressLoadingHolder = rootView.findViewById(R.id.progress_bar_loading_holder)
            progressLoadingHolder?.visibility = View.VISIBLE

            progressBar = progressLoadingHolder?.findViewById(R.id.progressBarLayout)
            progressBar?.visibility = View.VISIBLE

            progressLoadingHolder?.findViewById<LyricTextView?>(R.id.text_description)?.setText(R.string.wld3_searching_for_devices)

            buttonPressContainer = rootView.findViewById(R.id.buttonPressContainer)
            // The buttons and footer stay hidden until action 2 shows them together with the
            // confirmation text.
            buttonPressContainer?.visibility = View.GONE

            footerText = rootView.findViewById(R.id.footer_text)
            footerText?.visibility = View.GONE

            // Action 1 starts socket communication after 1 s, and action 2 switches to the
            // confirmation view after 5 s. Both go to new Handlers rather than mainHandler.
            Handler(Looper.getMainLooper()).postDelayed(
                DiyConfigureTask(this, 1),
                1000L
            )

            Handler(Looper.getMainLooper()).postDelayed(
                DiyConfigureTask(this, 2),
                5000L
            )
            // Set the timeout duration to 180 seconds
            mainHandler.postDelayed(configureTimeoutTask, 180000L)
        } else {
            Logger.info("[DIYREG-Configure]", "Screen -> ${Logger.context().getString(R.string.diy_configure_device_title)}")
            Logger.warn("[DIYREG-Configure]", "Action -> Auto Cancel due to mismatch in viewLogic")
            onDIYCanceled()
        }

        // Tracked on every view creation, in either branch.
        PoweredUpAnalytics.getInstance().trackEvent()

        return rootView
    }

    override fun getCancelButtonVisibility(): Boolean {
        return cancelButtonVisible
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

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancel the pending configuration timeout.
        mainHandler.removeCallbacks(configureTimeoutTask)
    }

    override fun onDIYCanceled() {
        Logger.debug("onDIYCanceled() called...")
        super.onDIYCanceled()
    }

    override fun onSocketConnectionFailed() {
        Logger.info("[DIYREG-Configure]", "Socket connection failure")
        showSocketErrorDialog()
    }

    override fun onMessageReceived(message: Message2?) {
        Logger.info("[DIYREG-Configure]", "Callback -> Device message received")
        // No runnable is posted once the activity is destroyed; otherwise the message is
        // dispatched on the UI thread with code 12 and this fragment.
        val activity = if (!isActivityDestroyed) activity else null
        activity?.runOnUiThread(DispatchRunnable(message, 12, this))
    }

    override fun onCertificateValidationFail() {
        Logger.info("[DIYREG-Configure]", "Callback -> on Certificate Validation Fail")
        // DiyConfigureTask has no case for action 6, so it falls to else and shows the socket
        // error dialog.
        mainHandler.post(DiyConfigureTask(this, 6))
    }

    override fun onSocketError() {
        Logger.info("[DIYREG-Configure]", "Callback -> Socket error")
        // Posted so the dialog is built on the main thread, since the callback may arrive
        // elsewhere.
        mainHandler.post(DiyConfigureTask(this, 3))
    }

    override fun onSystemNotReady() {
        Logger.info("[DIYREG-Configure]", "Callback -> on System Not Ready")
        // Action 4 also ends in showSocketErrorDialog.
        mainHandler.post(DiyConfigureTask(this, 4))
    }

    override fun onConfigInitializationSuccess() {
        Logger.info("[DIYREG-Configure]", "Callback -> Config initialization successful")
        val activity = if (!isActivityDestroyed) activity else null
        // Action 5 calls navigateToNext on the UI thread.
        activity?.runOnUiThread(DiyConfigureTask(this, 5))
    }

    override fun onPause() {
        super.onPause()
        EventBus.post(LifecycleEvent(LifecycleState.RESUMED))
    }

    override fun onResume() {
        super.onResume()
        EventBus.post(LifecycleEvent(LifecycleState.PAUSED))
    }
}
