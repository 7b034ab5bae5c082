/*
 * Shows the success screen after a DIY install step and handles its buttons, back navigation and
 * cancellation. Cancelling either resets local state at once when the view logic reports a
 * disconnect, or first shows a progress dialog and asks the view logic to cancel the device
 * config. onDataFailure, socket errors and the local reset each dismiss that shared progress
 * dialog. The fragment is attached as the view logic's view only between onStart and onStop. Next
 * logs one of three DIY events, chosen from DiySetupState and SetupState flags, before moving on.
 */
package app.diy.compatibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.device.setup.SetupState
import events.DiyEventType
import app.diy.flow7.DiyJasperViewLogic
import app.diy.flow7.InterviewListener
import app.diyconfig.ConfigQuestionStore
import events.EventBus
import logging.Logger
import socket.SocketError
import app.ui.progress.ProgressDialogs
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.utils.ToastUtils
import com.honeywell.granite.framework.presentation.views.LyricTextView
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import wifi2.WifiSession

class DiyInstallSuccessFragment : DiyStepFragment(), InterviewListener {

    public override fun onCompletionRequested() {}

    /**
     * Closes any open progress dialog, such as the one onDIYCanceled shows, and shows a generic
     * error toast while staying on this screen.
     */
    public override fun onDataFailure() {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Callback -> onSetValueResponseError")
        ProgressDialogs.dismiss()
        ToastUtils.showLongToast(getString(com.honeywell.android.lyric.R.string.error_something_went_wrong))
    }

    public override fun onConfigDone() {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Callback -> onIRIConfigSuccess")
    }

    public override fun getCancelButtonVisibility(): Boolean {
        return true
    }

    /**
     * When disconnected, no device round trip is tried and the local reset runs at once. Otherwise
     * cancelDiyConfig is sent, and the progress dialog stays up until a callback dismisses it.
     */
    public override fun onDIYCanceled() {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Callback -> onDIYCanceled")
        if ((mViewLogic as DiyJasperViewLogic).isDisconnected) {
            Logger.logWithTag(DIY_REG_CONFIGURE, "Action -> onDiyCancelledConfigSuccess")
            onDiyCancelled()
        } else {
            val message = getString(com.honeywell.android.lyric.R.string.dialog_updating_iri_values)
            ProgressDialogs.show(context, message, true)
            Logger.logWithTag(DIY_REG_CONFIGURE, "Action -> sendDiyCancelledConfig")
            (mViewLogic as DiyJasperViewLogic).cancelDiyConfig()
        }
    }

    /**
     * Clears the shared DIY state and the app.diy.setup4 SetupState, which is a different class
     * from the imported app.device.setup.SetupState. It then drops the Wi-Fi session and calls the
     * base onDIYCanceled. Calling this class's override instead would re-enter the disconnect
     * check.
     */
    private fun handleCancelledConfigSuccess() {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Callback -> onDiyCancelledConfigSuccess")
        ProgressDialogs.dismiss()
        DiySetupState.mSharedInstance.resetData()
        app.diy.setup4.SetupState.instance.reset()
        Logger.log(" All config models/ble cleared.")
        WifiSession.instance.disconnect()
        super.onDIYCanceled()
    }

    /**
     * In the reset-Wi-Fi flow the next button reads done, and the footer is hidden in
     * onCreateView.
     */
    override fun getNextButtonTextResId(): Int {
        return if (DiySetupState.mSharedInstance.resetWifiFlow) R.string.done else super.getNextButtonTextResId()
    }

    public override fun getNextButtonVisibility(): Int {
        return View.VISIBLE
    }

    public override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    /**
     * Drops the answer stored under question 1001 and makes the answer of the last remaining key
     * current. It then navigates back and returns true, so the back press counts as handled.
     */
    public override fun onBackPressed(): Boolean {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Action -> Back")
        ConfigQuestionStore.INSTANCE.answers.remove(1001)
        // the last remaining key becomes the current question
        var previousQuestionId = 0
        for (questionId: Int in ConfigQuestionStore.INSTANCE.answers.keys) {
            previousQuestionId = questionId
        }
        ConfigQuestionStore.INSTANCE.currentAnswer = ConfigQuestionStore.INSTANCE.answers.get(previousQuestionId)
        navigateToPrevious()
        return true
    }

    /**
     * Runs the reset on the UI thread because it dismisses a dialog and navigates. onDIYCanceled
     * calls this directly when disconnected.
     */
    public override fun onDiyCancelled() {
        requireActivity().runOnUiThread { handleCancelledConfigSuccess() }
    }

    public override fun onFlowComplete() {}

    /**
     * The footer is hidden in the reset-Wi-Fi flow. The action bar title is set only when the host
     * activity is present, and updateActivityUI runs after all views are filled.
     */
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView: View = inflater.inflate(com.honeywell.android.lyric.R.layout.diy_evrilix_install, container, false)
        val baseActivity: BaseActivity? = getActivity() as BaseActivity?
        if (baseActivity != null) {
            baseActivity.setActionBarTitle(getString(com.honeywell.android.lyric.R.string.dialog_success))
        }
        val titleView: LyricTextView = rootView.findViewById<View>(R.id.header_view_subtitle) as LyricTextView
        val footerView: LyricTextView = rootView.findViewById<View>(R.id.fragment_footer_text) as LyricTextView
        val imageView: ImageView = rootView.findViewById<View>(R.id.fragment_diy_image) as ImageView
        titleView.setText(getText(com.honeywell.android.lyric.R.string.evrilix_config_success_title))
        footerView.visibility = if (DiySetupState.mSharedInstance.resetWifiFlow) View.GONE else View.VISIBLE
        footerView.setText(getString(com.honeywell.android.lyric.R.string.evrilix_config_success_footer_title))
        imageView.setBackgroundResource(com.honeywell.android.lyric.R.drawable.ic_success)
        updateActivityUI()
        return rootView
    }

    /**
     * Puts the view logic in summary mode, then logs DIY_DONE for the reset-Wi-Fi flow, else
     * RECONFIGURE_ISU_DONE for an already configured device, else ISU_DONE. For example,
     * resetWifiFlow false with isConfigured true logs RECONFIGURE_ISU_DONE.
     */
    public override fun onNextButtonClicked(): Boolean {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Action -> Next")
        (mViewLogic as DiyJasperViewLogic).setSummaryMode()
        var event: DiyEventType
        if (DiySetupState.mSharedInstance.resetWifiFlow) {
            event = DiyEventType.DIY_DONE
        } else if (SetupState.instance.isConfigured) {
            event = DiyEventType.RECONFIGURE_ISU_DONE
        } else {
            event = DiyEventType.ISU_DONE
        }
        DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyEventLog(event)
        return super.navigateToNext()
    }

    public override fun onPause() {
        super.onPause()
        Logger.logWithTag(DIY_REG_CONFIGURE, "Action -> Pause")
        EventBus.instance.post(LifecycleEvent(LifecycleState.RESUMED))
    }

    public override fun onResume() {
        super.onResume()
        Logger.logWithTag(DIY_REG_CONFIGURE, "Action -> Resume")
        EventBus.instance.post(LifecycleEvent(LifecycleState.PAUSED))
    }

    /**
     * The callback may arrive off the main thread, so the dismissal is posted to the UI thread. No
     * message is shown to the user.
     */
    public override fun onSocketError(error: SocketError) {
        Logger.logWithTag(DIY_REG_CONFIGURE, "Callback -> onSocketError $error")
        requireActivity().runOnUiThread { handleError(error) }
    }

    private fun handleError(error: SocketError) {
        ProgressDialogs.dismiss()
    }

    /**
     * Attaches this fragment to the view logic before the base start. onStop clears it before the
     * base stop, so view logic callbacks reach it only while started.
     */
    public override fun onStart() {
        (mViewLogic as DiyJasperViewLogic).view = this
        super.onStart()
    }

    public override fun onStop() {
        (mViewLogic as DiyJasperViewLogic).view = null
        super.onStop()
    }

    public companion object {
        /**
         * Log tag shared by every message in this fragment.
         */
        private val DIY_REG_CONFIGURE: String = "[DIYREG-Configure]"
    }
}
