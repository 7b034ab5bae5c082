/*
 * Shows the wire terminals a thermostat sensed during setup as a checkable list, lets the user
 * correct them and sends the corrected set back before the setup flow moves on.
 * updateWireStatusView merges the current answer's sensed terminals from ConfigQuestionStore into
 * the shared Preconditions.wireStatuses map, and the list is rebuilt from that map after each
 * change. Next either sends the edited wiring to the device through DiyJasperViewLogic, or, once
 * the answer has no error, advances the flow. The configSending and wiringEdited flags, set here
 * and cleared by the response callbacks, decide the Next button's state and label. The view logic
 * reaches this fragment only between onStart and onStop.
 */
package app.diy.compatibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.MultiTypeAdapter
import app.analytics5.RetriesKey
import app.analytics5.WireSensingCheck
import app.device.setup.SetupState as DeviceSetupState
import app.diy.flow7.DiyJasperViewLogic
import app.diy.flow7.InterviewListener
import app.diy.setup4.SetupState
import app.evrilix.IsuViewLogic
import app.isu.IsuToggleCallback
import app.model.util.FlaggedString
import app.ui.progress.ProgressDialogs
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.utils.AlertListener
import com.honeywell.granite.framework.presentation.utils.AlertUtils
import com.honeywell.granite.framework.presentation.utils.ToastUtils
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.honeywell.granite.framework.utils.DelayedTaskScheduler
import com.honeywell.granite.framework.utils.HandlerCompleteListener
import socket.SocketError
import diymodel.DiyScreenType
import app.diyconfig.ConfigAnswer
import app.diyconfig.ConfigQuestionStore
import setup.SetupStep
import support.Preconditions
import wifi2.WifiSession
import logging.Logger2
import java.util.ArrayList
import java.util.LinkedHashMap

class IriEvrilixWireConfigurationFragment : DiyStepFragment(), InterviewListener,
    IsuToggleCallback, HandlerCompleteListener {
    /**
     * Created in onCreateView; until then the list updates in updateWireStatusView are skipped.
     */
    private var wireAdapter: MultiTypeAdapter? = null

    /**
     * Tag matched case-insensitively in onHandlerUtilitComplete to decide whether to send the
     * wiring.
     */
    private val wiringTag = "wiringSetValue"

    private var errorText: LyricTextView? = null

    /**
     * True while a wire configuration or next-question request is in flight; cleared by
     * onFlowComplete, onDataFailure and onSocketError.
     */
    private var configSending = false
    /**
     * Set on the first checkbox change and never cleared here, so Next stays enabled for edited
     * wiring.
     */
    private var wiringEdited = false

    private var statusImage: ImageView? = null
    private var progressBar: ProgressBar? = null

    /**
     * Counts Next presses made while the answer has an error; reported as NUMBER_OF_RETRIES when
     * the summary is reached.
     */
    @JvmField
    var retryCount = DEFAULT_INT

    /**
     * Does nothing once the fragment is detached; otherwise hides the dialog and refreshes the
     * buttons on the UI thread.
     */
    private fun dismissProgressbar() {
        activity?.runOnUiThread({
            ProgressDialogs.dismiss()
            updateActivityUI()
        })
    }

    /**
     * Clears shared setup state and the Wi-Fi session, then hands off to the base cancel handling
     * rather than this class's onDIYCanceled override.
     */
    override fun onDiyCancelled() {
        requireActivity().runOnUiThread({
            Logger2.info(" onDiyCancelledConfigSuccess")
            Logger2.event("[DIYREG-Configure]", "Callback -> onDiyCancelledConfigSuccess")
            ProgressDialogs.dismiss()
            DiySetupState.mSharedInstance.resetData()
            SetupState.instance.reset()
            Logger2.info("All config models/ble cleared.")
            WifiSession.instance.disconnect()
            super.onDIYCanceled()
        })
    }

    override fun getCancelButtonVisibility(): Boolean {
        return true
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    override fun getNextButtonEnabled(): Boolean {
        // Example: unedited wiring with errorMessageRes 0 and nothing sending is enabled; the same
        // wiring while configSending is true is disabled.
        return wiringEdited || (!configSending && ConfigQuestionStore.INSTANCE.currentAnswer.errorMessageRes == 0)
    }

    override fun onItemChecked(position: Int, checked: Boolean) {
        Logger2.event("[DIYREG-Configure]", "Callback -> onCheckChange")
        (wireAdapter!!.dataSource as List<FlaggedString>)[position].checked = checked

        val flaggedString = (wireAdapter!!.dataSource as List<FlaggedString>)[position]

        // Keeps R checked unless Rc is checked: unchecking R with Rc unchecked stores R as checked
        // again, and unchecking Rc resets R to checked and Rc to unchecked.
        when {
            flaggedString.label == "R" && !flaggedString.checked -> {
                if (Preconditions.wireStatuses?.get("Rc")?.checked != true)
                    Preconditions.wireStatuses?.set("R", FlaggedString("R", true, true))
            }
            flaggedString.label == "Rc" && !flaggedString.checked -> {
                Preconditions.wireStatuses?.set("R", FlaggedString("R", true, true))
                Preconditions.wireStatuses?.set("Rc", FlaggedString("Rc", false, true))
            }
        }

        // Rebuilt from the map so the R and Rc replacements above show up in the list.
        wireAdapter?.dataSource = ArrayList(Preconditions.wireStatuses!!.values)
        wireAdapter?.notifyDataSetChanged()
        wireAdapter?.notifyDataSetChanged()
        wiringEdited = true
        updateActivityUI()
    }

    override fun getNextButtonTextResId(): Int {
        // Three cases: unedited with an error or a pending send shows invalid_wiring_title; edited
        // with a nonzero error shows valid_wiring_title; otherwise the base label is used.
        return if (!wiringEdited && (ConfigQuestionStore.INSTANCE.currentAnswer.errorMessageRes > 0 || configSending)) {
            R.string.invalid_wiring_title
        } else if (wiringEdited && ConfigQuestionStore.INSTANCE.currentAnswer.errorMessageRes != DEFAULT_INT) {
            R.string.valid_wiring_title
        } else {
            super.getNextButtonTextResId()
        }
    }


    override fun getNextButtonVisibility(): Int {
        return View.VISIBLE
    }

    /**
     * Always returns true; when going back is allowed it asks for the previous question by the
     * current answer id, and the dialog stays up until a callback calls dismissProgressbar.
     */
    override fun onBackPressed(): Boolean {
        if (canMoveBackwards()) {
            val message = getString(R.string.dialog_updating_iri_values)
            ProgressDialogs.show(context, message, true)
            (mViewLogic as DiyJasperViewLogic).sendGetPrevious(ConfigQuestionStore.INSTANCE.currentAnswer.id)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DelayedTaskScheduler(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val activity = activity as DiyBaseActivity?
        activity?.setActionBarTitle(getString(R.string.iri_action_bar_title))
        val view =
            inflater.inflate(R.layout.fragment_manual_wire_configuration, container, false)
        Logger2.event("[DIYREG-Configure]", "Screen -> Iri Evrilix Wire Configuration")

        val recyclerView: RecyclerView = view.findViewById(R.id.wireSensingRecyclerView)
        errorText = view.findViewById(R.id.txtWireConfigError)
        statusImage = view.findViewById(R.id.wire_status_image)
        progressBar = view.findViewById(R.id.validating_wire_progress)

        recyclerView.visibility = View.VISIBLE

        // The adapter must exist before updateWireStatusView so the first list fill reaches it.
        wireAdapter = MultiTypeAdapter(this)
        recyclerView.adapter = wireAdapter
        updateWireStatusView()
        return view
    }

    override fun onSocketError(error: SocketError) {
        Logger2.event("[DIYREG-Configure]", "Callback -> onSocketError $error")
        // Clearing the flag lets a later onHandlerUtilitComplete send the wiring again.
        configSending = false
        dismissProgressbar()
        if (activity != null) {
            requireActivity().runOnUiThread(DispatchRunnable(error,
                this@IriEvrilixWireConfigurationFragment))
        }
    }

    override fun onConfigDone() {}

    /**
     * Leaves this step for the previous one after the progress dialog is dismissed.
     */
    override fun onCompletionRequested() {
        dismissProgressbar()
        navigateToPrevious()
    }

    override fun onDataFailure() {
        Logger2.warn("IriEvrilixWireConfigurationFragment", "onSetValueResponseError()")
        Logger2.event("[DIYREG-Configure]", "Callback -> onSetValueResponseError")
        configSending = false
        dismissProgressbar()
        ToastUtils.showLongToast(getString(R.string.error_something_went_wrong))
    }

    override fun onDIYCanceled() {
        Logger2.event("[DIYREG-Configure]", "Callback -> onDIYCanceled")
        // With no connection there is nothing to cancel on the device, so the local state is
        // cleared at once.
        if ((mViewLogic as DiyJasperViewLogic).isDisconnected) {
            Logger2.event("[DIYREG-Configure]", "Action -> onDiyCancelledConfigSuccess")
            onDiyCancelled()
        } else {
            Logger2.event("[DIYREG-Configure]", "Action -> sendDiyCancelledConfig")
            (mViewLogic as DiyJasperViewLogic).cancelDiyConfig()
        }
    }

    override fun onStart() {
        (mViewLogic as DiyJasperViewLogic).view = this
        super.onStart()
    }


    override fun onStop() {
        (mViewLogic as DiyJasperViewLogic).view = null
        super.onStop()
    }

    override fun onNextButtonClicked(): Boolean {
        Logger2.event("[DIYREG-Configure]", "Action -> Next")
        val answer = ConfigQuestionStore.INSTANCE
        // Zero here means the answer carries no wiring error.
        if (answer.currentAnswer.errorMessageRes == DEFAULT_INT) {
            Logger2.event("IriEvrilixWireConfigurationFragment", "wires are valid")
            // When updating, the flow ends here: a summary answer with id 1001 becomes current and
            // is registered in flowMap before the analytics event and navigation.
            if (DeviceSetupState.INSTANCE.isUpdating) {
                Logger2.warn("IriEvrilixWireConfigurationFragment", "IRI completed. Show summary screen")
                val b = ConfigAnswer()
                b.viewType = DiyScreenType.SUMMARY
                b.id = 1001
                answer.currentAnswer = b
                answer.flowMap[1001] = b

                val analytics = WireSensingCheck.INSTANCE
                analytics.userProperties.put(RetriesKey.NUMBER_OF_RETRIES.toString(), retryCount)
                analytics.setDeviceProperties()
                analytics.trackEventWithProperties(analytics.userProperties)
                navigateToNext()
            } else {
                // Marks a send in flight so Next is disabled for unedited wiring until a callback
                // clears it.
                configSending = true
                (mViewLogic as IsuViewLogic).requestNextQuestion(3)
            }
        } else {
            // Shows the validating state in place of the error text and status icon;
            // updateWireStatusView restores them.
            retryCount++
            Logger2.event("IriEvrilixWireConfigurationFragment", "Validate wireing")
            Logger2.event("[DIYREG-Configure]", "View -> show Validating WireStatus")
            errorText?.setText(R.string.validating_wire_txt)
            statusImage?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            updateActivityUI()
            sendWireConfigToStat()
        }
        return true
    }

    private fun sendWireConfigToStat() {
        Logger2.debug("sendWireConfigToStat")
        Logger2.event("[DIYREG-Configure]", "Action -> send Wire Config To Stat")
        // This stays set until onFlowComplete or a failure callback. It keeps Next disabled for an unedited answer and
        // stops onHandlerUtilitComplete from sending again.
        configSending = true
        // Sends label to checked state in the map's order, e.g. R checked and C unchecked become
        // {R=true, C=false}.
        val wireConfig: Map<String, Boolean> =
            Preconditions.wireStatuses!!.mapValues { it.value.checked }
        Logger2.event("[DIYREG-PIN-AUTH]", "Wire Sensing : Send User Wire Configuration")
        (mViewLogic as DiyJasperViewLogic).communicationLogic.setUserWireConfiguration(wireConfig)
    }


    override fun onFlowComplete() {
        configSending = false
        dismissProgressbar()

        // The success dialog is skipped only when the current answer id is 3 and the flow model id
        // is not INTERVIEW_COMPLETE in any letter case.
        if (3 != ConfigQuestionStore.INSTANCE.currentAnswer.id ||
            SetupStep.INTERVIEW_COMPLETE.name.equals(mViewLogic.getDiyFlowModel().mId, true)
        ) {
            requireActivity().runOnUiThread({
                AlertUtils.showDialog(context,
                    activity,
                    getString(R.string.wiring_title_success_msg),
                    getString(R.string.send_msg_success),
                    getString(R.string.btn_ok),
                    true,
                    object : AlertListener {

                        // Restarts the flow by requesting the next step with 1 while a progress
                        // dialog is shown.
                        override fun onButtonPositive() {
                            ProgressDialogs.show(context)
                            DiySetupState.mSharedInstance.isStartDiy = true
                            (mViewLogic as DiyJasperViewLogic).fireGetNext(1)
                        }

                        override fun onButtonNegative() {
                        }
                    })
            })
        }
    }

    /**
     * Public so it can be called again after the current answer changes; it refreshes the header,
     * list, error text and status icon from that answer.
     */
    fun updateWireStatusView() {
        val answer = ConfigQuestionStore.INSTANCE.currentAnswer
        // A title or subtitle of -1 is shown as 0 (none).
        val properties = HeaderProperties(if (answer.titleRes == -1) DEFAULT_INT else answer.titleRes,
            if (answer.subtitleRes == -1) DEFAULT_INT else answer.subtitleRes,
            false)
        setHeaderProperties(properties)

        val wiring = answer.sensedTerminals
        //need to save 'check' state when user adjust the wire
        if (Preconditions.wireStatuses == null) {
            Preconditions.wireStatuses = LinkedHashMap()
        }

        // Entries keyed "Error" are not terminals and are left out of the list.
        val filteredWirings = wiring?.filterKeys { it != "Error" }
        filteredWirings?.forEach {
            val label = it.key
            val checkValue = it.value
            // The sensed value is parsed with toBoolean, so only text equal to "true" in any case
            // is checked; the last flag is false only for C. Example: {R="true", C="false"} stores
            // R checked and C unchecked.
            Preconditions.wireStatuses?.set(label,
                FlaggedString(label, checkValue.toBoolean(), label != "C"))
        }

        wireAdapter?.dataSource = ArrayList(Preconditions.wireStatuses!!.values)
        wireAdapter?.notifyDataSetChanged()
        wireAdapter?.notifyDataSetChanged()
        // A nonzero errorMessageRes is passed to setText as a string resource id.
        errorText?.setText(if (answer.errorMessageRes == 0) R.string.wire_config_no_error else answer.errorMessageRes)
        statusImage?.setImageResource(if (answer.errorMessageRes == 0) R.drawable.ic_wiring_ok else R.drawable.ic_wiring_wrong_alert)
        statusImage?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        updateActivityUI()
    }

    override fun onHandlerUtilitComplete(tag: String) {
        Logger2.debug("onHandlerUtilitComplete")
        Logger2.event("[DIYREG-Configure]", "Callback -> onHandlerUtilitComplete")
        // Skips the send while one is already in flight so the wiring is not sent twice.
        if (wiringTag.equals(tag, true) && !configSending) {
            Logger2.debug("onHandlerUtilitComplete sendWireConfigToStat")
            sendWireConfigToStat()
        }
    }

    companion object {
        /**
         * Zero serves both as "no error" for errorMessageRes and as "no resource" for header
         * titles.
         */
        const val DEFAULT_INT = 0

        /** Shows the progress dialog over the given screen while its wire states are sent. */
        @JvmStatic
        fun showProgressDialogAction(fragment: IriEvrilixWireConfigurationFragment) {
            ProgressDialogs.show(fragment.context)
        }
    }

}
