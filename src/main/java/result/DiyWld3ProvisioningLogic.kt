/*
 * Runs the provisioning step of a DIY device setup by turning a create-device server response,
 * device and socket callbacks, and remote configuration replies into a Success or Failure result
 * for the step's screen. Results are never applied inline: sendCallback posts the status name
 * through a DelayedTaskScheduler built in onStart, and onHandlerUtilitComplete turns it back into
 * a status and updates the fragment held in view. Failure paths share the errorCode field, which
 * onError and onDataSendFailed fill and the Failure branch maps to a specific error dialog.
 * onStart has to run before any callback that reaches sendCallback, and view must be a
 * DiyProvisioningFragment, because every UI branch casts it.
 */
package result

import android.view.View

import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.domain.DiyStepLogic
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmdDeviceIDStatus
import com.honeywell.granite.framework.diy.model.DiySection
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.utils.DelayedTaskScheduler
import com.honeywell.granite.framework.utils.HandlerCompleteListener
import com.honeywell.granite.restclient.base.EmptyResponse
import com.honeywell.granite.restclient.base.RequestCallback

import app.event.rebate.CommonResponse
import app.event.rebate.DeviceLocationEvent

import diy.device.session.ConnectionState2
import diy.device.session.DeviceListener
import diy.device.session.Message2

import wifi.WifiStateEvent

import network.ErrorResponse
import app.api.HomeApiFacade
import app.deviceflow.LogUtils
import app.diy.DiyProvisioningFragment
import app.error.HasReadableName
import app.lyric.util.AppHelper
import app.registration2.RegistrationResult
import contractor.ContractorApiType
import devicemanagement.DeviceMoveError
import diy.CreateDeviceResponseParser
import diy.ble2.BleDiyState
import socket.SocketError
import logging.Logger2
import presentation.ProvisioningView

/**
 * This Logic class will handle all the back end services for this DIY step
 */

class DiyWld3ProvisioningLogic (section: DiySection) : DiyStepLogic(section),
        RequestCallback, HandlerCompleteListener, DeviceListener {

    private val tag = "DiyWld3ProvisioningViewLogic"

    /**
     * Set only in onStart; reading this lateinit property earlier throws, so every sendCallback
     * has to come after onStart.
     */
    lateinit var mHandlerCallback:DelayedTaskScheduler
    /**
     * Matches each run of two word characters that is not at the very end of the string, so the
     * last pair gets no separator; with "$0:" as replacement, "A1B2C3" becomes "A1:B2:C3".
     */
    private val pairPattern = "\\w{2}(?!$)".toRegex()

    /** Formats a MAC id by putting the replacement ("$0:") in place of each byte pair but the last. */
    inner class MacIdFormatter {
        // A null MAC id is treated as empty and yields an empty string; pairs are taken left to
        // right, so an odd-length id such as "ABC" becomes "AB:C".
        fun formatMacId(replacement: String, macId: String?): String =
            pairPattern.replace(macId ?: "", replacement)
    }

    val macIdFormatter = MacIdFormatter()
    /**
     * Screen that results are applied to; while it is null every result is dropped.
     */
    var view: ProvisioningView? = null
    /**
     * Last failure code, written by onError and onDataSendFailed and read in the Failure branch;
     * the other failure paths leave it unchanged, and a null or empty value means no error dialog
     * is shown.
     */
    var errorCode :String?=null
    /**
     * Value a device-ID status entry must carry, compared ignoring case, for the remote
     * configuration to count as success.
     */
    private val successValue = "OK"

    override fun getUIFragment(): DiyStepFragment = DiyProvisioningFragment()

    override fun onStart() {
        super.onStart()

        // The scheduler reports back to onHandlerUtilitComplete on this object, which is the only
        // path by which results reach the UI.
        mHandlerCallback = DelayedTaskScheduler(this)
    }

    /**
     * Raw device messages play no part in this step.
     */
    override fun onMessageReceived(message: Message2?) {
        // Do nothing.
    }

    // WiFi Call backs
    override fun onDeviceStatus(status:ConnectionState2?){
        Logger2.debug(tag,"onDeviceStatus")
        // Only a disconnect fails the step; every other state is just logged, and errorCode is
        // left as it was.
        if (ConnectionState2.Disconnected  == status){
            sendCallback(ResultStatus.Failure)
        }
    }

    override fun onNetworkChange( event: WifiStateEvent?) {
        Logger2.debug(tag,"onNetworkChange")
    }

    override fun onDataSendFailed(error: SocketError? ) {
        Logger2.debug(tag,"onDataSendFailed")
        // The error argument is not examined; every send failure is recorded under the same
        // unknown-failure code.
        errorCode = SocketError.UNKNOW_FAILURE_TYPE.toString()
        sendCallback(ResultStatus.Failure)
    }

    private fun  sendCallback(status: ResultStatus){
        Logger2.log("sendCallback :"+status)
        // Posts the status with zero delay; its name travels as the task tag, and
        // onHandlerUtilitComplete rebuilds it with valueOf.
        mHandlerCallback?.schedule(0, status.toString())
    }

    override fun onData(e: EmptyResponse?) {
        // The response has to be a CreateDeviceResponseParser, or this cast throws.
        val response = (e as CreateDeviceResponseParser).response
        // Without a parsed response or its custom info nothing is stored or sent, and no result is
        // reported.
        if( response==null || response.customInfo == null){
            return
        }
        Logger2.info("[DIYREG-Registration]","Callback -> Create Wld3 device response")
        // The server-assigned id becomes both the session device ID and the BLE device name.
        val mac = response.id.toString()

        val message = LogUtils.concatTwo("sendDeviceId :"   , mac )
        Logger2.debug(tag,message)
        DiySetupState.mSharedInstance.mDeviceID = mac
        BleDiyState.deviceName = mac

        // Sends the partner reference, not the id, over the BLE link; the step's outcome comes
        // later through onRemoteConfiguration.
        DiySetupState.mSharedInstance.getBleCommLogic().sendDeviceId(response.customInfo.partnerReference)
        // The installation status update runs only for a non-null, non-empty hand-off invite id,
        // and its outcome never fails the step (see onError and onSuccess).
        if(DiySetupState.mSharedInstance.getDeviceHandOffInviteId() != null
                && DiySetupState.mSharedInstance.getDeviceHandOffInviteId()?.length != 0){

            HomeApiFacade().updateConsumerDeviceInstallationStatus(DiySetupState.mSharedInstance.getDeviceHandOffInviteId(),this)

        }else{
            Logger2.info(tag,"PUT_CONSUMER_INSTALLATION_STATUS not invoked: " +
                    "id: ${DiySetupState.mSharedInstance.getDeviceHandOffInviteId()}")
        }
    }

    override fun onRemoteConfiguration(remoteConfiguration: RemoteConfiguration?) {
        // WiFi call back to get the remote configuration
        // we need to validate if the WiFi call back resulted successfully
        if( remoteConfiguration == null){
            // A null configuration reports no result at all.
            Logger2.log("null data")
            return
        }

        var resultSuccess = false
        // Success needs at least one ResponseCmdDeviceIDStatus entry whose value equals "OK"
        // ignoring case; entries of other types are skipped, and a list with no such entry,
        // including an empty one, reports Failure.
        for( obj in remoteConfiguration.cfg){
            if (obj !is ResponseCmdDeviceIDStatus)    continue
            if ( obj.value.equals( successValue, true ) ) {
                resultSuccess=true
                break
            }
        }
        if (resultSuccess){
           sendCallback(ResultStatus.Success)
        }else{
            sendCallback(ResultStatus.Failure)
        }
    }

    override fun onError(source: HasReadableName?, errorResponse: ErrorResponse?) {
        Logger2.error(tag,"onError:"+errorResponse?.message)
        // A failed installation status update is only logged; any other request failure stores a
        // readable error code and fails the step.
        if (source == ContractorApiType.PUT_CONSUMER_INSTALLATION_STATUS) {
            Logger2.info(tag, "PUT_CONSUMER_INSTALLATION_STATUS = Failed")
        }else{
            errorCode = AppHelper.buildLyricError(errorResponse,true).mCode
            sendCallback(ResultStatus.Failure)
        }
    }

    override fun onSuccess(source: HasReadableName?) {
        // Only the installation status update is logged; success of any other request needs no
        // action here.
        if(source is ContractorApiType && source == ContractorApiType.PUT_CONSUMER_INSTALLATION_STATUS){
            Logger2.info(tag,"PUT_CONSUMER_INSTALLATION_STATUS = Success")
        }
    }

    override fun onHandlerUtilitComplete(tag: String) {
        // The tag must be a ResultStatus constant name as sent by sendCallback, or valueOf throws;
        // this parameter hides the class's log tag field.
        val status = ResultStatus.valueOf(tag)
        Logger2.info("[DIYREG-Registration]","onHandlerUtilityComplete callback :"+status)
        when( status ){
            ResultStatus.Success -> {

                // If no screen is attached, the success is dropped without navigating.
                if(view!=null){
                    (view as DiyProvisioningFragment).progressBar?.visibility = View.GONE;
                    (view as DiyProvisioningFragment).descriptionText?.visibility = View.GONE;
                    val commonResponse = CommonResponse.SUCCESS.toString()
                    // Marks the device location event as successful and fills it from the session
                    // before moving to the next step.
                    DeviceLocationEvent.getInstance().setStatus(commonResponse)
                    DeviceLocationEvent.getInstance().populateFromSession()
                    (view as DiyProvisioningFragment).navigateToNext()
                }
            }
            ResultStatus.Failure ->{
                if(view!=null){
                    // Copied to a local so every branch below compares one stable value.
                    val errCode = errorCode
                    (view as DiyProvisioningFragment).progressBar?.visibility = View.GONE
                    (view as DiyProvisioningFragment).descriptionText?.visibility = View.GONE
                    // Codes are matched as exact strings and the first matching branch wins; the
                    // progress bar and description are already hidden, so a null or empty code
                    // leaves the screen with no error shown.
                    when(errCode) {
                        null -> return
                        "" -> return
                        // This case and the registration-denied case below show the same
                        // already-registered title and message.
                        DeviceMoveError.UserCannotMoveDevice.toString() -> {
                            (view as DiyProvisioningFragment).showRegistrationError((view as DiyProvisioningFragment).resources.getString(R.string.wld_already_registered_title),
                                    (view as DiyProvisioningFragment).resources.getString(R.string.wld_already_registered_message))
                            // Each branch tags the failure event with the same message text the
                            // dialog shows.
                            val errorString = Logger2.getResource().getString(R.string.wld_already_registered_message)
                            (view as DiyProvisioningFragment).tagRegistrationFailureEvent(errorString)
                        }
                        // User not part of this location; the access-denied case below shows the
                        // same message under a different title.
                        DeviceMoveError.UserDoesNotBelongsToThisLocation.toString()->{
                            (view as DiyProvisioningFragment).showRegistrationError((view as DiyProvisioningFragment).resources.getString(R.string.caspian_diy_register_failed_title),
                                    (view as DiyProvisioningFragment).resources.getString(R.string.wld_user_not_belongs_location))
                            val errorString = Logger2.getResource().getString(R.string.wld_user_not_belongs_location)
                            (view as DiyProvisioningFragment).tagRegistrationFailureEvent(errorString)
                        }
                        RegistrationResult.TITAN_DEVICE_REGISTRATION_DENIED.getServerValue() -> {

                            (view as DiyProvisioningFragment).showRegistrationError((view as DiyProvisioningFragment).resources.getString(R.string.wld_already_registered_title),
                                    (view as DiyProvisioningFragment).resources.getString(R.string.wld_already_registered_message))
                            val errorString = Logger2.getResource().getString(R.string.wld_already_registered_message)
                            (view as DiyProvisioningFragment).tagRegistrationFailureEvent(errorString)
                        }
                        RegistrationResult.TITAN_DEVICE_ACCESS_DENIED.getServerValue() -> {

                            (view as DiyProvisioningFragment).showRegistrationError((view as DiyProvisioningFragment).resources.getString(R.string.wld_provisioning_title),
                                    (view as DiyProvisioningFragment).resources.getString(R.string.wld_user_not_belongs_location))
                            val errorString = Logger2.getResource().getString(R.string.wld_user_not_belongs_location)
                            (view as DiyProvisioningFragment).tagRegistrationFailureEvent(errorString)
                        }
                        // Already registered in the same location: generic failure title, with the
                        // already-registered text as the message.
                        RegistrationResult.TITAN_DEVICE_ALREADY_REGISTERED.getServerValue() -> {
                            Logger2.debug("[DIYREG-Registration]","device already registered in the same location")
                            (view as DiyProvisioningFragment).showRegistrationError((view as DiyProvisioningFragment).resources.getString(R.string.caspian_diy_register_failed_title),
                                    (view as DiyProvisioningFragment).resources.getString(R.string.device_already_registered_title))

                            val errorString = Logger2.getResource().getString(R.string.device_already_registered_title)
                            (view as DiyProvisioningFragment).tagRegistrationFailureEvent(errorString)
                        }
                        // Device already present in a different location gets its own title and
                        // message.
                        RegistrationResult.TITAN_DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION.getServerValue() -> {
                            (view as DiyProvisioningFragment).showRegistrationError(
                                    (view as DiyProvisioningFragment).resources.getString(R.string.device_already_registered_title),
                                    (view as DiyProvisioningFragment).resources.getString(R.string.device_already_registered_error_msg))
                            val errorString = Logger2.getResource().getString(R.string.device_already_registered_error_msg)
                            (view as DiyProvisioningFragment).tagRegistrationFailureEvent(errorString)
                        }
                        else -> {
                            (view as DiyProvisioningFragment).showRegistrationError((view as DiyProvisioningFragment).resources.getString(R.string.caspian_diy_register_failed_title),
                                    (view as DiyProvisioningFragment).resources.getString(R.string.registration_error_msg, (view as DiyProvisioningFragment).getString(BleDiyState.getVariantTitleResId())))
                            // Any other code gets the generic registration message formatted with
                            // the current device variant's title, and the event is tagged with
                            // that same formatted text.
                            val errorString = Logger2.getResource().getString(R.string.registration_error_msg, (view as DiyProvisioningFragment).getString(BleDiyState.getVariantTitleResId()))
                            (view as DiyProvisioningFragment).tagRegistrationFailureEvent(errorString)
                        }
                    }

                }
            }
        }
    }
}
