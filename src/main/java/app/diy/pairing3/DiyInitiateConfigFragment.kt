/*
 * Runs the device-configuration step of the DIY pairing flow. On view creation it checks that the
 * step's view logic is the common initiate-configuration logic, registers itself as that logic's
 * callback, and starts configuration one second later. Callbacks can arrive on any thread, so each
 * one logs and, for failures, reports to the analytics event that matches the current BLE session
 * connection mode. UI work is moved to the main thread through a handler or runOnUiThread. Each
 * outcome is handed to FragmentAction with its own code, and a view logic of the wrong type
 * cancels the step at once.
 */
package app.diy.pairing3

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dialog.DialogParams
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.InitiateConfigViewLogic as DiyCommonInitiateConfigurationViewLogic
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricProgressBar
import com.honeywell.granite.framework.presentation.views.LyricTextView
import analytics3.BleStatusKey
import analytics3.ApStatusKey
import analytics3.ConnectedByApEvent
import analytics3.ConnectedByBleEvent
import app.ble.state.BleSessionState
import app.ble.state.ConnectionMode
import app.deviceflow.LogUtils
import app.event.rebate.CommonResponse
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.diy.compatibility.DispatchRunnable
import app.setup3.SetupMessageListener as OnDIYInitiateConfigCallback
import contractor2.DialogClickHandler
import diy.device.session.Message2
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import events.EventBus
import logging.Logger
import org.json.JSONException

class DiyInitiateConfigFragment : DiyStepFragment(), OnDIYInitiateConfigCallback {
    // Declarations
    var progressBar: LyricProgressBar? = null
    var descriptionText: LyricTextView? = null

    /**
     * Bound to the main looper so callbacks running off the main thread can post view changes
     * here.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())


    companion object {
        private const val TAG_DIY_CONFIGURE = "[DIYREG-Configure]"
        private const val TAG_DIY_CONNECT_TO_DEVICE = "[DIYREG-ConnectToDevice]"

        // Picks the AP event when the BLE session is in AP mode and the BLE event otherwise. It
        // marks the event as an error, stores the description under that event's own error key,
        // adds device properties and sends it. If the JSON put throws, the exception is logged and
        // the event is still sent.
        fun reportError(errorDescription: String) {
            if(BleSessionState.connectionMode == ConnectionMode.AP_MODE)
                ConnectedByApEvent.INSTANCE.apply {
                    this.setStatus(CommonResponse.ERROR.toString())
                    try { this.userProperties.put(ApStatusKey.ERROR_DESCRIPTION.toString(), errorDescription) }
                    catch (e: JSONException) { LogUtils.logJsonError(e, StringBuilder("toJson():"), e) }
                    this.setDeviceProperties()

                    this.trackEventWithProperties(this.userProperties)
                }
            else
                ConnectedByBleEvent.INSTANCE.apply {
                    this.setStatus(CommonResponse.ERROR.toString())
                    try { this.userProperties.put(BleStatusKey.ERROR_DESCRIPTION.toString(), errorDescription) }
                    catch (e: JSONException) { LogUtils.logJsonError(e, StringBuilder("toJson():"), e) }
                    this.setDeviceProperties()

                    this.trackEventWithProperties(this.userProperties)
                }
        }

        // Uses the same mode choice as reportError, but marks success and adds no description.
        fun reportSuccess() {
            if(BleSessionState.connectionMode == ConnectionMode.AP_MODE)
                ConnectedByApEvent.INSTANCE.apply {
                    this.setStatus(CommonResponse.SUCCESS.toString())
                    this.setDeviceProperties()

                    this.trackEventWithProperties(this.userProperties)
                }
            else
                ConnectedByBleEvent.INSTANCE.apply {
                    this.setStatus(CommonResponse.SUCCESS.toString())
                    this.setDeviceProperties()

                    this.trackEventWithProperties(this.userProperties)
                }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        Logger.info(TAG_DIY_CONNECT_TO_DEVICE, "Screen -> Initiate Configuration")

        val view = inflater.inflate(R.layout.fragment_diy_initiate_config, container, false)

        // Only this view logic type accepts this fragment as its callback, so any other type goes
        // to the else branch and the step is cancelled.
        if (mViewLogic is DiyCommonInitiateConfigurationViewLogic) {
            (activity as BaseActivity?)?.setActionBarTitle("")

            progressBar = view.findViewById(R.id.progressBar)
            descriptionText = view.findViewById(R.id.text_description)
            descriptionText?.text = getString(R.string.caspian_pairing_desc)

            (mViewLogic as DiyCommonInitiateConfigurationViewLogic).setDiyInitiateConfigCallback(this)

            // The callback is registered before this delayed start, so any result from the started
            // configuration finds this fragment already set as listener.
            Handler(Looper.getMainLooper()).postDelayed({ startInitiateConfig() }, 1000)
        } else {
            Logger.info(TAG_DIY_CONFIGURE, "Screen -> " + Logger.getAppContext().getString(R.string.diy_configure_device_title))
            Logger.warn(TAG_DIY_CONFIGURE, "Action -> Auto Cancel due to mismatch in viewLogic")
            onDIYCanceled()
        }
        return view
    }

    private fun startInitiateConfig() {
        // FragmentAction codes used in this class are 0 at start, 1 on socket error, 2 on success,
        // 3 on certificate failure and 4 when the system is not ready.
        FragmentAction(this, 0).run()
    }

    /**
     * This touches views, so callers off the main thread post it. Both fields stay null until the
     * layout is inflated, and then the safe calls do nothing.
     */
    fun dismissProgressbar() {
        descriptionText?.visibility = View.GONE
        progressBar?.visibility = View.GONE
    }

    override fun onBackPressed(): Boolean {
        return true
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

    override fun onPause() {
        super.onPause()
        EventBus.post(LifecycleEvent(LifecycleState.RESUMED))
    }

    override fun onResume() {
        super.onResume()
        EventBus.post(LifecycleEvent(LifecycleState.PAUSED))
    }

    /**
     * The error is reported on the calling thread. Hiding progress and the rest of the handling
     * run on the main thread.
     */
    override fun onSystemNotReady() {
        Logger.info(TAG_DIY_CONFIGURE, "Callback -> on System Not Ready")

        mainHandler.post { dismissProgressbar() }
        reportError("on System Not Ready")
        mainHandler.post { systemNotReady() }
    }

    /**
     * Follows the same order as onSystemNotReady: hide the progress views on the main thread,
     * report on the calling thread, then post the follow-up.
     */
    override fun onCertificateValidationFail() {
        Logger.info(TAG_DIY_CONFIGURE, "Callback -> on Certificate Validation Fail")

        mainHandler.post { dismissProgressbar() }
        reportError("on Certificate Validation Fail")
        mainHandler.post { certificateValidationFail() }
    }

    /**
     * Unlike the two callbacks above, this one does not hide the progress views before posting its
     * follow-up.
     */
    override fun onSocketError() {
        reportError("Socket error")
        Logger.info(TAG_DIY_CONFIGURE, "Callback -> Socket error")
        mainHandler.post { socketError() }
    }

    /**
     * Skipped once the activity is destroyed. If activity is null at this point, the safe call
     * drops the update.
     */
    override fun onConfigInitializationSuccess() {
        Logger.info(TAG_DIY_CONFIGURE, "Callback -> Config initialization successful")
        if (!isActivityDestroyed()) {
            activity?.runOnUiThread {
                configInitializationSuccess()
            }
        }
    }

    override fun onSocketConnectionFailed() {
        reportError("Socket connection failure")
        Logger.info(TAG_DIY_CONFIGURE, "Callback -> Socket connection failure")
        mainHandler.post { socketConnectionFailed() }
    }

    /**
     * The message is handed to DispatchRunnable on the UI thread, with the same destroyed-activity
     * guard as onConfigInitializationSuccess.
     */
    override fun onMessageReceived(message: Message2) {
        Logger.info(TAG_DIY_CONFIGURE, "Callback -> Device message received")
        if (!isActivityDestroyed()) {
            activity?.runOnUiThread(
                DispatchRunnable(message, 10, this)
            )
        }
    }

    private fun systemNotReady() {
        FragmentAction(this, 4).run()
    }

    private fun certificateValidationFail() {
        FragmentAction(this, 3).run()
    }

    private fun socketError() {
        FragmentAction(this, 1).run()
    }

    /**
     * Reached through mainHandler, so it runs on the main thread. It hides progress and reports
     * the error before deciding whether a dialog can be shown.
     */
    fun socketConnectionFailed() {
        Logger.info(TAG_DIY_CONFIGURE, "Socket connection failure")
        dismissProgressbar()
        reportError("Socket connection failure")

        Logger.info(TAG_DIY_CONFIGURE, "View -> Show socket error dialog ")
        // Without an attached fragment and a live activity, no dialog is shown. Progress is
        // already hidden and the error already reported by this point.
        if (activity != null && isAdded) {
            val params = DialogParams().apply {
                title = getString(R.string.caspian_diy_ble_disconnection_error_title)
                message = getString(R.string.caspian_diy_ble_disconnection_error_message)
                buttons = DialogButton(
                    getString(R.string.alert_button_ok),
                    null,
                    null
                )
            }
            val messageDialogFragment = MessageDialogFragment.newInstance(params).apply {
                // Not cancelable, so the dialog closes only through its OK button, whose click
                // goes to DialogClickHandler with code 11.
                setCancelable(false)
                dialogListener = DialogClickHandler(this@DiyInitiateConfigFragment, 11)

            }
            // Shown under the tag Socket_Error; the third argument goes to this show overload as
            // given.
            activity?.supportFragmentManager?.let {
                messageDialogFragment.show(it, "Socket_Error", true)
            }
        }
    }

    private fun configInitializationSuccess() {
        FragmentAction(this, 2).run()
    }
}
