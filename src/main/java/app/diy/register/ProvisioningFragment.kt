/*
 * Registers the newly set-up device with the cloud as soon as the view is created, and shows a
 * progress bar while it waits. Results come back through onProvisioningStatus. Final success
 * records the event and moves to the next step. No internet and POST_DIY_FAILED schedule a delayed
 * retry through DelayedTaskScheduler, whose ADD_DEVICE tag returns in onHandlerUtilitComplete and
 * reruns startDeviceRegistration. Every other failure, and a retry after the budget is spent,
 * records an error on DeviceLocationEvent and shows a dialog that cannot be cancelled. mViewLogic
 * must be a BrileTorLogic and the shared DiySetupState must hold a location.
 */
package app.diy.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.HomeApiFacade
import app.ble.state.BleSessionState
import app.diy.registration5.BrileTorLogic
import app.event.rebate.CommonResponse
import app.event.rebate.DeviceLocationEvent
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import diy.request.DiyApiType
import dialog.DialogParams
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricProgressBar
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.honeywell.granite.framework.utils.DelayedTaskScheduler
import com.honeywell.granite.framework.utils.HandlerCompleteListener
import contractor2.DialogClickHandler
import device.registration.DeviceRegistrationCallback
import device.registration.DeviceRegistrationResult
import diy2.DialogClickListener
import logging.Logger2

class ProvisioningFragment : DiyStepFragment(), DeviceRegistrationCallback,
    HandlerCompleteListener {

    /**
     * Set in onCreateView and null before then; hideProgressbar only acts once this has been set.
     */
    var progressBar: LyricProgressBar? = null
    var descriptionText: LyricTextView? = null
    /**
     * Created in onCreateView; until then the safe call on schedule does nothing, so no retry is
     * queued.
     */
    var retryHandler: DelayedTaskScheduler? = null

    /**
     * This count is only ever incremented, so NO_INTERNET_ON_REGISTER_DEVICE and POST_DIY_FAILED draw on
     * one shared budget. With a maximum of 3, there are at most four addDevice calls, about 5000
     * ms apart, before the error dialog.
     */
    private var retryCount: Int = DEFAULT_VALUE
    /**
     * Delay in milliseconds passed to the scheduler before each automatic retry.
     */
    private val timeoutMs = 5000
    private val maxRetryCount = 3

    companion object {
        internal const val DEFAULT_VALUE = 0
    }

    /**
     * Each branch except the retry branches ends in navigation or a dialog; a retry branch leaves
     * the progress bar visible while it waits.
     */
    override fun onProvisioningStatus(status: DeviceRegistrationResult) {
        Logger2.log(
            "[DIYREG-Registration]",
            "Provisioning status callback received: " + status.name
        )
        when (status) {
            // Before the event is populated from the session, the success path stores the logic's
            // transaction id as the task id and copies the just-registered MAC id into mDeviceID.
            DeviceRegistrationResult.POST_FINAL_DIY_SUCCESS -> {
                DeviceLocationEvent.getInstance().setStatus(CommonResponse.SUCCESS.toString())
                DeviceLocationEvent.getInstance().setTaskId((mViewLogic as BrileTorLogic).transactionId)
                val diySetup = DiySetupState.mSharedInstance
                diySetup.mDeviceID = diySetup.mNewRegistrationMacId
                DeviceLocationEvent.getInstance().populateFromSession()
                navigateToNext()
            }
            // These two statuses show the same title and message as
            // DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION. Only the dialog tag differs, because it
            // is the status name.
            DeviceRegistrationResult.DEVICE_NAME_ALREADY_EXISTS, DeviceRegistrationResult.TITAN_DEVICE_ACCESS_DENIED -> {
                hideProgressbar()
                trackRegistrationError(
                    Logger2.getResource()
                        .getString(R.string.caspian_diy_already_register_failed_message)
                )
                showFailureDialog(
                    getString(R.string.caspian_diy_register_failed_title),
                    getString(R.string.caspian_diy_already_register_failed_message),
                    status.name
                )
            }
            // The retry budget is shared. For example, one NO_INTERNET followed by two
            // POST_DIY_FAILED leaves retryCount at 3, so a later NO_INTERNET shows this dialog at
            // once without retrying.
            DeviceRegistrationResult.NO_INTERNET_ON_REGISTER_DEVICE -> {
                // Retry after a delay until the retry limit is reached
                if (retryCount < maxRetryCount) {
                    retryCount++
                    retryHandler?.schedule(timeoutMs, DiyApiType.ADD_DEVICE.toString())
                } else {
                    hideProgressbar()
                    trackRegistrationError(
                        Logger2.getResource()
                            .getString(R.string.network_error_title)
                    )
                    Logger2.log(
                        "[DIYREG-Registration]",
                        "View -> Show no internet dialog"
                    )
                    val dialogParams = DialogParams()
                    dialogParams.title = getString(R.string.network_error_title)
                    dialogParams.message = getString(R.string.network_error_msg)
                    // Retry and cancel buttons with no third button; clicks go to
                    // DialogClickHandler with this fragment and code 12.
                    dialogParams.buttons = DialogButton(
                        getString(R.string.dialog_retry_text), getString(R.string.cancel_txt), null
                    )
                    val dialog = MessageDialogFragment.newInstance(dialogParams)
                    dialog.dialogListener = DialogClickHandler(this, 12)
                    dialog.isCancelable = false
                    // If the fragment has no activity, no dialog is shown, although the error has
                    // already been recorded.
                    val fMan = activity?.supportFragmentManager
                    fMan?.let { dialog.show(it, "NO_INTERNET", true) }
                }
            }
            DeviceRegistrationResult.DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION -> {
                hideProgressbar()
                trackRegistrationError(
                    Logger2.getResource()
                        .getString(R.string.caspian_diy_already_register_failed_message)
                )
                showFailureDialog(
                    getString(R.string.caspian_diy_register_failed_title),
                    getString(R.string.caspian_diy_already_register_failed_message),
                    status.name
                )
            }
            // A locked device reuses the already-registered title but shows the locked message.
            DeviceRegistrationResult.DEVICE_IN_LOCKED_STATE -> {
                hideProgressbar()
                trackRegistrationError(
                    Logger2.getResource()
                        .getString(R.string.device_locked_message_title)
                )
                showFailureDialog(
                    getString(R.string.device_already_registered_title),
                    getString(R.string.device_locked_message_title),
                    status.name
                )
            }
            DeviceRegistrationResult.POST_DEVICE_REGISTRATION_DENIED -> {
                hideProgressbar()
                trackRegistrationError(
                    Logger2.getResource()
                        .getString(R.string.device_already_registered_error_msg)
                )
                showFailureDialog(
                    getString(R.string.device_already_registered_title),
                    getString(R.string.device_already_registered_error_msg),
                    status.name
                )
            }
            // Shares the same counter as NO_INTERNET_ON_REGISTER_DEVICE. Once the budget is spent,
            // only an OK failure dialog is offered, with no retry button.
            DeviceRegistrationResult.POST_DIY_FAILED -> {
                // Retry after a delay until the retry limit is reached
                if (retryCount < maxRetryCount) {
                    retryCount++
                    retryHandler?.schedule(timeoutMs, DiyApiType.ADD_DEVICE.toString())
                } else {
                    hideProgressbar()
                    trackRegistrationError(
                        Logger2.getResource().getString(R.string.caspian_diy_register_failed_message)
                    )
                    showFailureDialog(
                        getString(R.string.caspian_diy_register_failed_title),
                        getString(R.string.caspian_diy_register_failed_message),
                        status.name
                    )
                }
            }
        }
    }

    /**
     * Together with the overrides below, this gives the step no back, previous, next or cancel
     * control while registration runs.
     */
    override fun showBackButton(): Boolean {
        return false
    }

    override fun canMoveBackwards(): Boolean {
        return false
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    override fun getNextButtonVisibility(): Int {
        return View.GONE
    }

    override fun getCancelButtonVisibility(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // super is called, but the view it returns is discarded in favour of the layout inflated
        // here.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.diy_provisioning_layout, container, false)
        (activity as BaseActivity?)?.setActionBarTitle("")
        val header = view.findViewById<HeaderLayout>(R.id.header_layout)
        // The !! throws if the layout lacks header_layout.
        header!!.visibility = View.GONE
        progressBar = view.findViewById(R.id.progressBar)
        descriptionText = view.findViewById(R.id.text_description)
        Logger2.log(
            "[DIYREG-Registration]",
            "<<<<<<<<<<<<   Start of [DIYREG-Registration] >>>>>>>>>>>>"
        )
        // Built before the first addDevice call, so a failure callback already has a scheduler for
        // its retry.
        retryHandler = DelayedTaskScheduler(this)
        // Runs on every view creation, so a recreated view calls addDevice again.
        startDeviceRegistration()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A retry still waiting would restart registration for a view that is gone.
        retryHandler?.cancelAll()
    }

    /**
     * Called at view creation and again for each retry, so the description text is reset each
     * time. mLocation must be non-null, or the !! below throws.
     */
    fun startDeviceRegistration() {
        val logic = mViewLogic as BrileTorLogic
        if (descriptionText != null) {
            descriptionText!!.text = getString(R.string.caspian_provisioning_title)
        }
        // The logic is given this fragment as its flow listener and is also passed to addDevice.
        logic.flowListener = this
        val client = HomeApiFacade()
        Logger2.log(
            "[DIYREG-Registration]",
            "Register the device with the cloud : " + DiySetupState.mSharedInstance.mNewRegistrationMacId
        )
        val state = DiySetupState.mSharedInstance
        val macId = state.mNewRegistrationMacId
        val locationId = state.mLocation!!.locationId
        // The arguments are the MAC id and device type from setup state, null, the BLE session's
        // device address, the location id, the logic and true.
        client.addDevice(macId,state.mDeviceType,null,BleSessionState.deviceAddress,locationId, logic,true)
    }

    // Records the failed registration on the location event
    private fun trackRegistrationError(errorMessage: String) {
        DeviceLocationEvent.getInstance().setStatus(CommonResponse.ERROR.toString())
        DeviceLocationEvent.getInstance().setErrorDescription(errorMessage)
        // The error path stores the same transaction id and device id as the success path, so both
        // outcomes populate the event the same way.
        DeviceLocationEvent.getInstance().setTaskId((mViewLogic as BrileTorLogic).transactionId)
        val diySetup = DiySetupState.mSharedInstance
        diySetup.mDeviceID = diySetup.mNewRegistrationMacId
        DeviceLocationEvent.getInstance().populateFromSession()
    }


    /**
     * Shows a non-cancelable dialog with a single OK button. Its listener is DialogClickListener
     * with code 19 and the message, and its tag is the given status string, so one status reuses
     * one tag.
     */
    fun showFailureDialog(dialogTitle: String, dialogMessage: String, newStatus: String) {
        val dialogParams = DialogParams()
        dialogParams.title = dialogTitle
        dialogParams.message = dialogMessage
        dialogParams.buttons = DialogButton(getString(R.string.alert_button_ok), null, null)
        val dialog = MessageDialogFragment.newInstance(dialogParams)
        dialog.dialogListener = DialogClickListener(this, 19, dialogMessage)
        dialog.isCancelable = false
        val fMan = activity?.supportFragmentManager
        fMan?.let { dialog.show(it, newStatus, true) }
    }

    /**
     * The message is compared without regard to case against the ADD_DEVICE tag; any other message
     * is only logged.
     */
    override fun onHandlerUtilitComplete(message: String?) {
        Logger2.debug("onHandlerUtilitComplete: $message")
        if (DiyApiType.ADD_DEVICE.toString().equals(
                message,
                true
            )
        ) {
            // The count logged here has already been incremented by the branch that scheduled the
            // retry.
            Logger2.log(
                "[DIYREG-Registration]",
                "Auto retry count $retryCount"
            )
            startDeviceRegistration()
        }
    }

    /**
     * The description text is hidden along with the bar, but only when progressBar has been set.
     */
    private fun hideProgressbar() {
        if (progressBar != null) {
            progressBar?.visibility = View.GONE
            descriptionText?.visibility = View.GONE
        }
    }
}
