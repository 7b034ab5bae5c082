/*
 * Shows a progress screen and, once its view is built, registers the newly set-up device with the
 * cloud, reading type, name, MAC and location from the shared setup singletons SetupState and
 * DiySetupState. startRegistration sets this fragment as the step flow's provisioning callback and
 * only then hands the request to the device service. The outcome returns through
 * onProvisioningStatusCallBack, which hides the progress views, records the result on the
 * DeviceLocationEvent singleton and either advances the step or shows a dialog the user cannot
 * dismiss. Views are bound in onCreateView before registration starts, because startRegistration
 * writes the description text.
 */
package app.diy.registration4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.HomeApiFacade
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.device.setup.SetupState
import app.device.setup.StatVariant
import dialog.DialogParams
import events.DiyEventType
import app.editor.ActionDispatcher
import app.event.rebate.CancelledDiyEvent
import app.event.rebate.CommonResponse
import app.event.rebate.DeviceLocationEvent
import app.event.rebate.OnboardingScreen
import app.model.DeviceType2
import app.registration2.DiyEvent
import logging.Logger2
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningStatusCallback
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricProgressBar
import com.honeywell.granite.framework.presentation.views.LyricTextView
import device.api.ServiceSelector
import diy.registration.BrileTorFlow
import diy2.DialogClickListener

class RegistrationFragment : DiyStepFragment(),
    ProvisioningStatusCallback {
    /**
     * Bound in onCreateView and nullable, because findViewById returns null when the layout lacks
     * the id.
     */
    var progressBar: LyricProgressBar? = null
    var descriptionText: LyricTextView? = null
    /**
     * Builds the account-update request from shared setup state and sends it through the service
     * chosen for the device type.
     */
    fun startRegistration() {
        // The step's view logic must be a BrileTorFlow; any other type throws a
        // ClassCastException here.
        val brileTorFlow = mViewLogic as BrileTorFlow
        // Guards against a layout without the description view; the title is shown while the
        // request runs.
        if (descriptionText != null) {
            descriptionText!!.setText(getString(R.string.evrilix_provisioning_title))
        }
        // Set before the request goes out, so the result is routed to
        // onProvisioningStatusCallBack.
        brileTorFlow.provisioningCallback = this

        val homeApiFacade = HomeApiFacade()
        val sharedState = DiySetupState.mSharedInstance
        sharedState.getCommunicationLogic().sendDiyEventLog(DiyEventType.REGISTRATION_START)
        val setupState = SetupState.INSTANCE
        val deviceType = setupState.statType.titanType
        // The variant follows the updating flag: isUpdating true sends the trade variant's code,
        // false the retail one.
        val deviceVariant = if (setupState.isUpdating) {
            StatVariant.EVRILIX_TRADE.titanType
        } else {
            StatVariant.EVRILIX_RETAIL.titanType
        }
        val macID = sharedState.mNewRegistrationMacId
        Logger2.easyLog(
            LOG_TAG, """
     Register the device with the cloud : $macID""".trimIndent()
        )

        // The non-null assertion throws if no location was chosen, before any request is sent.
        val location = sharedState.mLocation!!.locationId

        Logger2.easyLog(
            LOG_TAG, """
     ******* Register the device with the cloud ******
     Device macID: $macID 
     Device name :${setupState.deviceName}
     LocationID : ${sharedState.mLocation!!.locationId}
     DeviceType : $deviceType 
     DeviceVariant : $deviceVariant
     """.trimIndent()
        )

        // The service is picked by mapping the numeric type code to a DeviceType2.
        val deviceAPI = ServiceSelector.instance.getServiceForDevice(
            DeviceType2.getDeviceType(
                deviceType
            )
        )

        // The step flow and a new HomeApiFacade are passed along with the request.
        deviceAPI.sendAccountUpdate(
            macID,
            setupState.deviceName,
            deviceVariant,
            deviceType,
            location,
            brileTorFlow,
            homeApiFacade
        )
    }

    // Reports the failure with its description through the device location event.
    fun handleRegistrationError(status: String) {
        // Fields are set first; populateFromSession runs last, after the shared device ID has been
        // assigned.
        DeviceLocationEvent.getInstance().setStatus(CommonResponse.ERROR.toString())
        DeviceLocationEvent.getInstance().setErrorDescription(status)
        DeviceLocationEvent.getInstance()
            .setTaskId((this.mViewLogic as BrileTorFlow).transactionId)
        // The new MAC becomes the device ID on failure as well, the same as on the success path.
        DiySetupState.mSharedInstance.mDeviceID =
            DiySetupState.mSharedInstance.mNewRegistrationMacId
        DeviceLocationEvent.getInstance().populateFromSession()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Called for its side effects; its returned view is discarded in favour of the inflated
        // layout.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(
            R.layout.diy_provisioning_layout, container,
            false
        )
        (activity as BaseActivity?)?.setActionBarTitle("")
        // The non-null assertion throws if the layout has no header; the header is hidden on this
        // screen.
        val header = view.findViewById<HeaderLayout>(R.id.header_layout)!!
        header.visibility = View.GONE
        progressBar = view.findViewById(R.id.progressBar)
        descriptionText = view.findViewById<LyricTextView>(R.id.text_description)
        Logger2.easyLog(LOG_TAG, "<<<<<<<<<<<<   Start of $LOG_TAG >>>>>>>>>>>>")
        // Runs on every view creation, so a recreated view sends the registration again.
        startRegistration()
        return view
    }

    /**
     * Records the registration page as the cancel point and logs the cancel before the base class
     * handles it.
     */
    override fun onDIYCanceled() {
        CancelledDiyEvent.getInstance()
            .submitScreenType(OnboardingScreen.REGISTRATION_PAGE.toString())
        DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyEventLog(DiyEventType.DIY_CANCEL)
        super.onDIYCanceled()
    }

    override fun onProvisioningStatusCallBack(status: DiyEvent) {
        Logger2.easyLog(LOG_TAG, "Provisioning status callback received: " + status.name)
        // A detached fragment would make getString throw IllegalStateException, so the result is
        // dropped without being recorded.
        if (!isAdded) {
            return
        }
        // The description is hidden only when the progress bar exists too.
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
            if (descriptionText != null) {
                descriptionText!!.visibility = View.GONE
            }
        }
        // Resolved for every status, although only the POST_DIY_FAILED branch puts it into a
        // message.
        val supportMsg = getString(SetupState.getAddDeviceListItemResId())
        when (status) {
            // Success records no error description and moves straight to the next step.
            DiyEvent.POST_FINAL_DIY_SUCCESS -> {
                DeviceLocationEvent.getInstance()
                    .setStatus(CommonResponse.SUCCESS.toString())
                DeviceLocationEvent.getInstance()
                    .setTaskId((this.mViewLogic as BrileTorFlow).transactionId)
                DiySetupState.mSharedInstance.mDeviceID = DiySetupState.mSharedInstance
                    .mNewRegistrationMacId
                navigateToNext()
            }
            // Both denial events share one branch and one message.
            DiyEvent.TITAN_DEVICE_ACCESS_DENIED,
            DiyEvent.POST_DEVICE_REGISTRATION_DENIED -> {
                // The event gets the text from Logger2's resources; the dialog reads the same id
                // through the fragment, and status.name becomes the dialog tag.
                val message = Logger2.getResource()
                    .getString(R.string.device_not_allowed_to_be_registred_dialog_message)
                handleRegistrationError(message)
                showFailureDialog(
                    getString(R.string.hb_registration_error_dialog_title),
                    getString(R.string.device_not_allowed_to_be_registred_dialog_message),
                    status.name
                )
            }
            DiyEvent.DEVICE_NAME_ALREADY_EXISTS -> {
                val alreadyRegisteredMsg2 = Logger2.getResource()
                    .getString(R.string.device_already_registered_error_msg)
                handleRegistrationError(alreadyRegisteredMsg2)
                showFailureDialog(
                    getString(R.string.hb_registration_error_dialog_title),
                    getString(R.string.device_already_registered_error_msg),
                    status.name
                )
            }
            // Same message as the name-exists case, but shown under the already-registered title.
            DiyEvent.DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION -> {
                val alreadyRegisteredMsg1 = Logger2.getResource()
                    .getString(R.string.device_already_registered_error_msg)
                handleRegistrationError(alreadyRegisteredMsg1)
                showFailureDialog(
                    getString(R.string.device_already_registered_title),
                    getString(R.string.device_already_registered_error_msg),
                    status.name
                )
            }
            // The support text fills the placeholder of the provisioning error string.
            DiyEvent.POST_DIY_FAILED -> {
                val errorMsg = Logger2.getResource()
                    .getString(R.string.fragment_register_error_message)
                handleRegistrationError(errorMsg)
                showFailureDialog(
                    getString(R.string.hb_registration_error_dialog_title),
                    String.format(
                        getString(R.string.ble_stat_provisioning_error),
                        supportMsg
                    ), status.name
                )
            }
            // Unlike the other failures, this dialog offers retry and cancel, and the event
            // description is the title string, not a message.
            DiyEvent.NO_INTERNET_ON_REGISTER_DEVICE -> {
                val networkErrorTitle = Logger2.getResource()
                    .getString(R.string.network_error_title)
                handleRegistrationError(networkErrorTitle)
                Logger2.easyLog(LOG_TAG, "View -> Show no internet dialog")
                val params = DialogParams()
                params.title = getString(R.string.network_error_title)
                params.message = getString(R.string.network_error_msg)
                params.buttons = DialogButton(getString(R.string.dialog_retry_text),getString(R.string.cancel_txt),null)
                val dialog = MessageDialogFragment.newInstance(params)
                dialog.dialogListener= ActionDispatcher(24,this)
                dialog.setCancelable(false)
                val fm = activity?.supportFragmentManager
                // Without an activity no dialog appears, though the error has already been
                // recorded.
                if (fm != null) {
                    dialog.show(fm, "NO_INTERNET", true)
                }
            }
            // The title resource doubles as the dialog message here.
            DiyEvent.DEVICE_IN_LOCKED_STATE -> {
                val message = Logger2.getResource()
                    .getString(R.string.device_locked_message_title)
                handleRegistrationError(message)
                showFailureDialog(
                    getString(R.string.device_already_registered_title),
                    getString(R.string.device_locked_message_title),
                    status.name
                )
            }
            else -> Logger2.logWarning(LOG_TAG, "Provisioning status not supported: $status")
        }
    }

    /**
     * Shows one exit-setup button; the listener receives the message, and the tag is the status
     * name, so each status gets its own fragment tag.
     */
    fun showFailureDialog(title: String, message: String, tag: String) {
        val params = DialogParams()
        params.title=(title)
        params.message = message
        params.buttons = DialogButton(getString(R.string.dialog_exit_setup),null,null)
        val dialog = MessageDialogFragment.newInstance(params)
        dialog.dialogListener= DialogClickListener(message,8,this)
        // Not cancelable, so the user must press the exit button to leave the dialog.
        dialog.setCancelable(false)
        val fm = activity?.supportFragmentManager
        if (fm != null) {
            dialog.show(fm, tag, true)
        }
    }

    /**
     * With this and the overrides below, the screen offers no back, cancel, next or previous
     * control while registration runs.
     */
    override fun canMoveBackwards(): Boolean {
        return false
    }

    override fun showBackButton(): Boolean {
        return false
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

    companion object {
        const val INITIAL_STATE = 0
        /**
         * Prefixes every log line written by this fragment.
         */
        private const val LOG_TAG = "[DIYREG-Registration]"
    }
}
