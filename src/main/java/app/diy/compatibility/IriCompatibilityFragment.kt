/*
 * Shows the current compatibility question from ConfigQuestionStore and drives answers through
 * DiyJasperViewLogic, which holds this fragment as its view between onStart and onStop. Each
 * InterviewListener callback is moved to the UI thread as a SetupStepRunnable or DispatchRunnable
 * carrying a code. Next sends the answer under a progress dialog, or starts the cancel path for
 * question ids 41 and 42. Cancel sends cancelDiyConfig unless disconnected, and
 * finishCancelledConfig later resets setup state, disconnects Wi-Fi and completes the base cancel.
 */
package app.diy.compatibility

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.camera.overlay.MessageDialogFragment
import app.diy.flow7.InterviewListener
import app.diy.setup4.SetupState
import app.ui.progress.ProgressDialogs
import com.honeywell.android.lyric.R
import app.diy.flow7.DiyJasperViewLogic
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import app.diyconfig.ConfigAnswer
import app.diyconfig.ConfigQuestionStore
import wifi2.WifiSession
import logging.Logger2
import socket.SocketError
import events.EventBus
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState

class IriCompatibilityFragment : DiyStepFragment(), InterviewListener {

    /**
     * Snapshot of the store's answer taken in onCreateView; id checks and view properties read it,
     * while the send paths read the store again.
     */
    var currentQnAModel: ConfigAnswer? = null
    val bleErrorKey = "ble_error"
    lateinit var eventSink: MessageDialogFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        Logger2.step("[DIYREG-Configure]", "Screen -> Compatibility")
        currentQnAModel = ConfigQuestionStore.INSTANCE.currentAnswer
        return inflater.inflate(R.layout.fragment_connect_to_stat, container, false)
    }

    /**
     * runOnUiThread puts the step change on the main thread whatever thread delivers the callback;
     * codes are 2 here, 1 on data failure, 3 on completion request and 0 on cancel.
     */
    override fun onFlowComplete() {
        ProgressDialogs.dismiss()
        requireActivity().runOnUiThread(SetupStepRunnable(this, 2))
    }

    override fun onConfigDone() {
    }

    /**
     * Unlike onFlowComplete and onCompletionRequested, no dismiss happens here before code 1 is
     * posted.
     */
    override fun onDataFailure() {
        Logger2.debug("IriEvrilixCompatibilityFragment", "onSetValueResponseError()")
        Logger2.step("[DIYREG-Configure]", "Callback -> onSetValueResponseError")
        requireActivity().runOnUiThread(SetupStepRunnable(this, 1))
    }

    override fun onCompletionRequested() {
        ProgressDialogs.dismiss()
        requireActivity().runOnUiThread(SetupStepRunnable(this, 3))
    }

    override fun onDiyCancelled() {
        requireActivity().runOnUiThread(SetupStepRunnable(this, 0))
    }

    override fun onDIYCanceled() {
        Logger2.step("[DIYREG-Configure]", "Callback -> onDIYCanceled")
        // When disconnected, code 0 is posted at once with no device round trip; otherwise the
        // progress dialog stays up until finishCancelledConfig dismisses it.
        if((mViewLogic as DiyJasperViewLogic).isDisconnected) {
        Logger2.step("[DIYREG-Configure]", "Action -> onDiyCancelledConfigSuccess")
            onDiyCancelled()
        } else {
            ProgressDialogs.show(context, getString(R.string.dialog_updating_iri_values), true)
            Logger2.step("[DIYREG-Configure]", "Action -> sendDiyCancelledConfig")
            (mViewLogic as DiyJasperViewLogic).cancelDiyConfig()
        }

    }

    // Clears the setup state and leaves the flow after the cancel configuration succeeded
    fun finishCancelledConfig() {
        Logger2.info(" onDiyCancelledConfigSuccess")
        Logger2.step("[DIYREG-Configure]", "Callback -> onDiyCancelledConfigSuccess")
        ProgressDialogs.dismiss()
        // super.onDIYCanceled() bypasses this class's override; calling onDIYCanceled() would
        // re-check the connection and send cancelDiyConfig again.
        with(DiySetupState.mSharedInstance) {
            // Clear all existing objects
            resetData()
            SetupState.instance.reset()
            Logger2.info(" All config models/ble cleared.")

            WifiSession.instance.disconnect()
            super.onDIYCanceled()
        }
    }

    override fun onSocketError(error: SocketError) {
        Logger2.info("onSocketError() - error : $error")
        Logger2.step("[DIYREG-Configure]", "Callback -> onSocketError$error")
        requireActivity().runOnUiThread(DispatchRunnable(this, 1, error))
    }

    override fun onNextButtonClicked(): Boolean {
        Logger2.step("[DIYREG-Configure]", "Action -> Next")
        // Ids 41 and 42 turn Next into an exit, so it cancels; any other id, or no cached model,
        // marks sendState 1 and sends value 1 for the store's current answer.
        when (currentQnAModel?.id) {
            41, 42 -> onDIYCanceled()
            else -> {
                Logger2.step("[DIYREG-Configure]", "Action -> sendValue")
                ConfigQuestionStore.INSTANCE.currentAnswer.sendState = 1
                ProgressDialogs.show(context, getString(R.string.dialog_updating_iri_values), true)
                (mViewLogic as DiyJasperViewLogic).sendSetValue(ConfigQuestionStore.INSTANCE.currentAnswer.id, 1)
            }
        }
        // Always true, so the click counts as handled even on the cancel path.
        return true
    }

    override fun onBackPressed(): Boolean {
        // Back is always consumed; only when a move back is allowed is the previous question
        // requested with progress shown.
        if (canMoveBackwards()) {
            ProgressDialogs.show(context, getString(R.string.dialog_updating_iri_values), true)
            (mViewLogic as DiyJasperViewLogic).sendGetPrevious(ConfigQuestionStore.INSTANCE.currentAnswer.id)
        }
        return true
    }

    override fun onLinkTextClicked() {
        Logger2.step("[DIYREG-Configure]", "View -> link button Clicked")
        // Id 42 opens options_help_url_na and 41 opens options_help_find_pro_url through
        // ACTION_VIEW; activity?. skips the launch when detached.
        when (currentQnAModel?.id) {
            42 -> {
                val takeOwnershipIntent = Intent(Intent.ACTION_VIEW)
                takeOwnershipIntent.data = Uri.parse(getString(R.string.options_help_url_na))
                activity?.startActivity(takeOwnershipIntent)
            }
            41 -> {
                val findProIntent = Intent(Intent.ACTION_VIEW)
                findProIntent.data = Uri.parse(getString(R.string.options_help_find_pro_url))
                activity?.startActivity(findProIntent)
            }
            else -> {
                Logger2.debug("IriEvrilixCompatibilityFragment", "do nothing")
            }
        }
    }

    override fun onStart() {
        (mViewLogic as DiyJasperViewLogic).view = this@IriCompatibilityFragment
        super.onStart()
    }

    override fun onStop() {
        (mViewLogic as DiyJasperViewLogic).view = null
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        EventBus.instance.post(LifecycleEvent(LifecycleState.PAUSED))
    }

    override fun onPause() {
        super.onPause()
        EventBus.instance.post(LifecycleEvent(LifecycleState.RESUMED))
    }

    override fun getNextButtonVisibility(): Int = View.VISIBLE
    override fun getPreviousButtonVisibility(): Int = View.GONE
    override fun getCancelButtonVisibility(): Boolean = true
    override fun getNextButtonTextResId(): Int {
        // Ids 42 and 41 label Next with dialog_exit_setup, matching the cancel path in
        // onNextButtonClicked.
        when (currentQnAModel?.id) {
            42, 41 -> return R.string.dialog_exit_setup
        }
        return super.getNextButtonTextResId()
    }

    override fun getLinkTextViewTextResourceId(): Int {
        // With no model or link properties the text falls back to empty_string and the link stays
        // hidden.
        return currentQnAModel?.linkProperties?.buttonText ?: R.string.empty_string
    }

    override fun getLinkTextViewVisibility(): Int {
        return currentQnAModel?.linkProperties?.buttonVisibility ?: View.GONE
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as DiyBaseActivity).setActionBarTitle(getString(R.string.iri_action_bar_title))
        // The !! throws if the store holds no current answer when the view is created.
        val model = ConfigQuestionStore.INSTANCE.currentAnswer!!

        // A resource id of -1 means no text, so that title or subtitle becomes an empty string.
        setHeaderProperties(HeaderProperties(
                if (model.titleRes != -1) getString(model.titleRes) else "",
                if (model.subtitleRes != -1) getString(model.subtitleRes) else "",
                false))

        view.findViewById<ImageView>(R.id.fragment_diy_image_config)!!.apply {
            // A -1 image id hides the image; a null id skips the block and keeps the layout's
            // visibility.
            currentQnAModel?.imageResId?.let {
                if (it != -1) {
                    this.visibility = View.VISIBLE
                    setImageResource(it)
                } else {
                    this.visibility = View.GONE
                }
            }
        }

        // hide stat img
        view.findViewById<View>(R.id.fragment_diy_stat)!!.apply {
            visibility = View.GONE
        }

        updateActivityUI()
    }

    override fun showBackButton(): Boolean {
        // Uses the same static check as onBackPressed, so the button shows only when back can act.
        return canMoveBackwards()
    }

    override fun canMoveBackwards(): Boolean {
        Logger2.verbose("canMoveBackwards")
        return DiyJasperViewLogic.canMoveBackwards()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
