/*
 * Shows a waiting screen for the DIY step that registers a WLD3 device in the cloud. The back,
 * cancel, next and previous controls are hidden, and backward moves are refused. onCreateView does
 * the wiring: it takes the step's mViewLogic as a DiyWld3ProvisioningLogic and makes this fragment
 * its view. It then routes BLE socket events to that logic and starts the add-device call with the
 * logic as an argument. cancelRegistration records a failure on DeviceLocationEvent before leaving
 * the flow, and showRegistrationError raises a blocking dialog.
 */
package app.diy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.HomeApiFacade
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.event.rebate.CommonResponse
import app.event.rebate.DeviceLocationEvent
import dialog.DialogParams
import app.model.DeviceType2
import app.model.LocationManager2
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout
import com.honeywell.granite.framework.diy.util.DiyCodecUtils
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricProgressBar
import com.honeywell.granite.framework.presentation.views.LyricTextView
import diy.ble2.BleDiyState
import diy2.DialogClickListener
import result.DiySocketCommunicationListener
import result.DiyWld3ProvisioningLogic
import logging.Logger2
import presentation.ProvisioningView

internal class DiyProvisioningFragment : DiyStepFragment(), DiySocketCommunicationListener, ProvisioningView {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewLogic:DiyWld3ProvisioningLogic

    var progressBar: LyricProgressBar? = null
    var descriptionText: LyricTextView? = null
    /**
     * Cancelling records this prefix followed by CommonResponse.CANCEL as the failure description.
     */
    private val failurePrefix = "Failed - "

    override fun showBackButton(): Boolean {
        return false
    }

    override fun getCancelButtonVisibility(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the super call is ignored; this fragment's own layout becomes the
        // root.
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.diy_provisioning_layout, container, false)
        (activity as BaseActivity?)?.setActionBarTitle("")

        // The cast throws ClassCastException if the step holds another kind of logic. Setting view
        // lets the logic reach this fragment's methods.
        viewLogic = this.mViewLogic as DiyWld3ProvisioningLogic
        viewLogic.view = this

        Logger2.logEvent("[DIYREG-Registration]", "<<<<<<<<<<<<   Start of [DIYREG-Registration] >>>>>>>>>>>>")
        Logger2.logEvent("[DIYREG-CloudConnection]", "Screen -> Provisioning")
        // The !! makes a layout without header_layout fail at once with a NullPointerException.
        rootView.findViewById<HeaderLayout>(R.id.header_layout)!!.visibility = View.GONE
        progressBar = rootView.findViewById(R.id.progressBar)
        descriptionText = rootView.findViewById(R.id.text_description)
        progressBar?.visibility = View.VISIBLE
        descriptionText?.visibility = View.VISIBLE
        // The progress bar and the please-wait text stay visible while the registration runs.
        descriptionText?.text = getString(R.string.please_wait)

        // Register the WLD3 device in the cloud, using the current location when none was chosen
        Logger2.logEvent("[DIYREG-Registration]", "Action -> Register WLD3 Device")
        val sharedInstance = DiySetupState.mSharedInstance
        // The listener is set before addDevice starts, so socket events raised during registration
        // already reach viewLogic.
        sharedInstance.getBleCommLogic().setDiySocketCommunicationListener(viewLogic)
        // The escaped dollar sign passes a literal $ to formatMacId rather than starting a Kotlin
        // string template.
        val deviceId = viewLogic.macIdFormatter.formatMacId("\$0:", sharedInstance.mNewRegistrationMacId)
        // The formatted id, not the raw MAC, goes to both applyMacToCrcAlgorithm and addDevice.
        DiyCodecUtils.applyMacToCrcAlgorithm(deviceId)
        val deviceName = BleDiyState.deviceName
        val location = sharedInstance.mLocation ?: LocationManager2.INSTANCE.getSelectedLocation()
        HomeApiFacade().addDevice(deviceId, DeviceType2.WLD3.deviceTypeValue, BleDiyState.deviceDetails(), deviceName, location.locationId, viewLogic, true)
        return rootView
    }

    override fun getNextButtonVisibility(): Int {
        return View.GONE
    }

    override fun onNextButtonClicked(): Boolean {
        // The logged text is the next button's label, resolved through the app context, before the
        // normal next-step handling runs.
        Logger2.logEvent("[DIYREG-CloudConnection]","Action -> ".plus(Logger2.getAppContext().getString(nextButtonTextResId)))
        return super.onNextButtonClicked()
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    /**
     * Refusing backward moves, together with the hidden buttons, keeps the user on this step.
     */
    override fun canMoveBackwards(): Boolean {
        return false
    }

    // Tags the cancellation as a registration failure, then cancels the DIY flow
    fun cancelRegistration(){
        this.tagRegistrationFailureEvent(failurePrefix + CommonResponse.CANCEL)
        super.onDIYCanceled()
    }

    fun showRegistrationError(errorCode:String?,errorMessage: String?){
        // Nothing is shown when the fragment has no activity, is not added, or the message is null
        // or empty; for example, code "E1" with message "" shows no dialog.
        if (activity != null && isAdded && errorMessage != null && !errorMessage.isEmpty()) {
            val dialogParams: DialogParams = DialogParams()
            dialogParams.title = errorCode
            dialogParams.message = errorMessage
            dialogParams.buttons = DialogButton(getString(R.string.err_dialog_ok), null, null)
            val messageDialog = MessageDialogFragment.newInstance(dialogParams)
            messageDialog.dialogListener = DialogClickListener(this, 23, errorMessage)
            // With cancelable set to false, neither back presses nor taps outside dismiss the
            // dialog.
            messageDialog.setCancelable(false)
            messageDialog.show(requireActivity().getSupportFragmentManager(), "REGISTRATION_ERROR", true)
        }
    }

    /**
     * Sets the error status and the description on the DeviceLocationEvent singleton before
     * populateFromSession fills in the rest.
     */
    fun tagRegistrationFailureEvent(description: String?) {
        DeviceLocationEvent.getInstance().setStatus(CommonResponse.ERROR.toString())
        DeviceLocationEvent.getInstance().setErrorDescription(description)
        DeviceLocationEvent.getInstance().populateFromSession()
    }

}
