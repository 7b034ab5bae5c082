/*
 * Shows whether the device is already configured and turns the user's answer into
 * SetupState.isRegistered before moving forward. For a configured device the buttons read Yes and
 * No. Yes keeps isRegistered true and No sets it false, and both navigate forward, each logging a
 * different DIY event. For an unconfigured device only next shows, and isRegistered becomes false.
 * Cancellation resets shared DIY state locally and records analytics, and an auth-required socket
 * error swaps in the reconnect screen.
 */
package app.diy.compatibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.analytics5.ConfigurationCard
import app.device.setup.SetupState
import app.device.setup.StatVariant
import events.DiyEventType
import app.diy.flow7.InterviewListener
import app.diy.pairing2.EvrilixReconnectFragment
import app.errors2.ConnectionFailureReason
import app.event.rebate.CancelledDiyEvent
import app.event.rebate.CommonResponse
import app.event.rebate.OnboardingScreen
import app.evrilix.EvrilixConfiguredViewLogic
import logging.Logger
import socket.SocketError
import app.ui.progress.ProgressDialogs
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.utils.ToastUtils
import com.honeywell.granite.framework.presentation.views.LyricTextView
import wifi2.WifiSession

class EvrilixConfiguredFragment : DiyStepFragment(), InterviewListener {

    public override fun onCompletionRequested() {}

    /**
     * Shows a generic error toast after closing the progress dialog and stays on this screen.
     */
    public override fun onDataFailure() {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Callback -> onSetValueResponseError")
        ProgressDialogs.dismiss()
        ToastUtils.showLongToast(getString(com.honeywell.android.lyric.R.string.error_something_went_wrong))
    }

    /**
     * Config finished: close the progress dialog and move to the next step.
     */
    public override fun onConfigDone() {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Callback -> onIRIConfigSuccess navigateToNext")
        ProgressDialogs.dismiss()
        navigateToNext()
    }

    /**
     * Only CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED leads anywhere. It records
     * SocketConnectionFailed as the failure reason and replaces the detail pane with
     * EvrilixReconnectFragment. Any other error only closes the dialog.
     */
    public override fun onSocketError(error: SocketError) {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Callback -> onSocketError $error")
        ProgressDialogs.dismiss()
        if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == error) {
            DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed
            Logger.logWithTag(DIY_REG_CONFIGURE, "Callback -> onBleDisconnect")
            (requireActivity() as BaseActivity).updateDetailPane(EvrilixReconnectFragment())
        }
    }

    /**
     * Back is disabled here, both as a visible button and as a navigation move.
     */
    public override fun showBackButton(): Boolean {
        return false
    }

    override fun canMoveBackwards(): Boolean {
        return false
    }

    public override fun getCancelButtonVisibility(): Boolean {
        return true
    }

    /**
     * Runs the local reset first, then reports the CANCEL call to action and the ISU_CONFIG screen
     * to analytics and logs DIY_CANCEL. No cancel request is sent to the device.
     */
    public override fun onDIYCanceled() {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Action -> onDIYCanceled")
        onDiyCancelled()
        val option: String = CommonResponse.CANCEL.toString()
        val configurationCard: ConfigurationCard = ConfigurationCard.INSTANCE
        configurationCard.setCta(option)
        configurationCard.setDeviceProperties()
        configurationCard.trackEventWithProperties(configurationCard.userProperties)
        val screenType: String = OnboardingScreen.ISU_CONFIG.toString()
        CancelledDiyEvent.getInstance().submitScreenType(screenType)
        DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyEventLog(DiyEventType.DIY_CANCEL)
    }

    /**
     * Clears shared DIY state, drops the Wi-Fi session and hands off to the base cancel. It runs
     * on the calling thread.
     */
    public override fun onDiyCancelled() {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Callback -> onDiyCancelledConfigSuccess")
        ProgressDialogs.dismiss()
        DiySetupState.mSharedInstance.resetData()
        Logger.log(" All config models/ble cleared.")
        WifiSession.instance.disconnect()
        super.onDIYCanceled()
    }

    /**
     * A configured device turns next into Yes and shows previous as No. Otherwise only Next
     * appears.
     */
    public override fun getNextButtonTextResId(): Int {
        return if (SetupState.instance.isConfigured) com.honeywell.android.lyric.R.string.dialog_yes_button else com.honeywell.android.lyric.R.string.next
    }

    public override fun getNextButtonVisibility(): Int {
        return View.VISIBLE
    }

    public override fun getPreviousButtonTextResId(): Int {
        return com.honeywell.android.lyric.R.string.dialog_no_button
    }

    public override fun getPreviousButtonVisibility(): Int {
        return if (SetupState.instance.isConfigured) View.VISIBLE else View.GONE
    }

    public override fun onFlowComplete() {}

    /**
     * The title, subtitle and footer text depend on isConfigured. The footer stays visible but has
     * empty text when the device is unconfigured, and the trade variant gets its own image.
     */
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView: View = inflater.inflate(com.honeywell.android.lyric.R.layout.diy_evrilix_install, container, false)
        val baseActivity: BaseActivity? = getActivity() as BaseActivity?
        val replaceVSB: SetupState = SetupState.instance
        if (baseActivity != null) {
            baseActivity.setActionBarTitle(getString(if (replaceVSB.isConfigured) com.honeywell.android.lyric.R.string.evrilix_isu_configured_title else com.honeywell.android.lyric.R.string.diy_configure_device_title))
        }
        val titleView: LyricTextView = rootView.findViewById<View>(R.id.header_view_subtitle) as LyricTextView
        val footerView: LyricTextView = rootView.findViewById<View>(R.id.fragment_footer_text) as LyricTextView
        val imageView: ImageView = rootView.findViewById<View>(R.id.fragment_diy_image) as ImageView
        titleView.setText(if (replaceVSB.isConfigured) getString(com.honeywell.android.lyric.R.string.stat_isu_configured_msg) else getString(com.honeywell.android.lyric.R.string.evrilix_isu_configure_msg))
        footerView.setVisibility(View.VISIBLE)
        footerView.setText(if (replaceVSB.isConfigured) getString(com.honeywell.android.lyric.R.string.evrilix_isu_configured_msg_sub_tile) else "")
        imageView.setBackgroundResource(if (replaceVSB.variant === StatVariant.EVRILIX_TRADE) com.honeywell.android.lyric.R.drawable.ic_setup_configured_and_configure_trade else com.honeywell.android.lyric.R.drawable.ic_setup_configured_and_configure)
        (mViewLogic as EvrilixConfiguredViewLogic).statConfigCallback = this
        updateActivityUI()
        return rootView
    }

    /**
     * isRegistered copies isConfigured. A configured device therefore logs ISU_DONE and sends a
     * NEXT analytics card, while an unconfigured one logs ISU_START with no card; both then move
     * forward.
     */
    public override fun onNextButtonClicked(): Boolean {
        SetupState.instance.isRegistered = SetupState.instance.isConfigured
        if (SetupState.instance.isRegistered) {
            Logger.getResource().getString(com.honeywell.android.lyric.R.string.str_yes)
            DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyEventLog(DiyEventType.ISU_DONE)
        } else {
            DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyEventLog(DiyEventType.ISU_START)
            Logger.getResource().getString(com.honeywell.android.lyric.R.string.next)
        }
        if (SetupState.instance.isConfigured) {
            val option: String = CommonResponse.NEXT.toString()
            val configurationCard: ConfigurationCard = ConfigurationCard.INSTANCE
            configurationCard.setCta(option)
            configurationCard.setDeviceProperties()
            configurationCard.trackEventWithProperties(configurationCard.userProperties)
        }
        navigateToNext()
        return true
    }

    /**
     * The No answer clears isRegistered and logs RECONFIGURE_ISU_START, then moves forward rather
     * than back.
     */
    public override fun onPreviousButtonClicked(): Boolean {
        SetupState.instance.isRegistered = false
        DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyEventLog(DiyEventType.RECONFIGURE_ISU_START)
        navigateToNext()
        return true
    }

    public companion object {
        private val DIY_REG_CONFIGURE: String = "[DIYREG-Configure]"
    }
}
