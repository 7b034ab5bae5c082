/*
 * Runs the registration step of a setup flow and reports each outcome as a DiyEvent through
 * provisioningCallback. It first polls a remote transaction, then confirms the device. A
 * create-device reply reaching onData stores deviceId and transactionId and starts polling.
 * retryTransactionStatus arms the timer, and the timer's tag comes back through
 * onHandlerUtilitComplete, which requests the transaction details. That reply either loops back
 * into a retry or leads to checkDeviceRegistered, whose device reply decides success or failure.
 * onError maps failures of these requests to events or retries; onStart must run first because it
 * creates the timer, and onComplete or any error cancels a pending poll.
 */
package diy.registration;

import app.api.HomeApiFacade;
import app.deviceflow.LogUtils;
import app.devices.DeviceCommand;
import app.devices.DeviceResponse2;
import app.diy.registration4.RegistrationFragment;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.registration2.DiyEvent;
import app.registration2.RegistrationResult;
import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningStatusCallback;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.diy.response.CreateDeviceResponse;
import com.solnetro.granite.restclient.titan.devices.response.TitanDeviceResponse;
import diy.CreateDeviceResponseParser;
import diy.GetTransactionDetailParser;
import diy.request.DiyApiType;
import events.DiyEventType;
import events.EventBus;
import java.util.Objects;
import json.elements.JsonParser;
import logging.Logger2;
import network.ErrorResponse;
import text.StringUtils;
import transaction.status.TransactionStatus;
import transaction.status.TransactionStatusLookup;

public final class BrileTorFlow extends DiyStepLogic implements RequestCallback, HandlerCompleteListener {

    private static final String DIYREG_REGISTRATION = "[DIYREG-Registration]";

    /**
     * Single API client used for every request this step sends; this object is passed as the
     * callback, so replies come back to onData or onError.
     */
    public final HomeApiFacade devicesApi = new HomeApiFacade();
    public DelayedTaskScheduler timer;
    /**
     * Both are filled from the create-device reply and stay null until it arrives; transactionId
     * drives the status polls and deviceId the final device lookup.
     */
    public String deviceId, transactionId;
    /**
     * Counts scheduled status polls and is only ever incremented here, so at most three polls are
     * armed before the flow falls back to the device lookup.
     */
    public int retryCount;

    /**
     * Assigned from outside; every outcome is reported through it and is dropped while it is null.
     */
    public ProvisioningStatusCallback provisioningCallback;

    public BrileTorFlow(final DiySection diySection) {
        super(diySection);
    }

    /**
     * Asks for the device record by deviceId; the reply lands in onData as a DeviceResponse2 or in
     * onError under GET_DEVICES_BY_DEVICE_ID. Every caller here passes the devicesApi field.
     */
    public void checkDeviceRegistered(final HomeApiFacade devicesApi) {
        if (deviceId != null) {
            LogUtils.appendAndLog(new StringBuilder("check for device :"), deviceId, DIYREG_REGISTRATION);
            devicesApi.getDevicesByDeviceId(deviceId, this);
        } else {
            Logger2.error(DIYREG_REGISTRATION, "deviceID should not be null !!");
        }
    }

    //retry get comm task status
    public void retryTransactionStatus() {
        Logger2.printInfo("check for the commTaskStatus with transaction ID " + transactionId + " retry count " + retryCount);
        // Worked trace: the create reply calls this with 0 and arms poll 1, and two non-success
        // replies arm polls 2 and 3. A third non-success reply finds retryCount at 3 and goes
        // straight to the device lookup instead.
        if (retryCount < 3) {
            Logger2.printInfo("get Transaction status retry count: " + retryCount);
            retryCount = retryCount + 1;
            // The timer exists only after onStart; without it nothing is scheduled and polling
            // stops.
            if (null != timer) {
                // The tag must match the one onHandlerUtilitComplete reacts to and stopTimer
                // cancels.
                timer.schedule(15000, "MSG_CONNECTION_TIMEOUT");
            }
        } else {
            Logger2.printError("exceeded get Transaction status retry count " + retryCount + "check for device once");
            checkDeviceRegistered(devicesApi);
        }
    }


    @Override
    public DiyStepFragment getUIFragment() {
        return new RegistrationFragment();
    }

    @Override
    public void onStart() {
        Logger2.printInfo("onStart");
        // Created with this object as listener, so the scheduled tag comes back through
        // onHandlerUtilitComplete.
        timer = new DelayedTaskScheduler(this);
        super.onStart();
    }

    @Override
    public void onComplete() {
        // Cancels any pending poll so no status request is sent after the step completes.
        stopTimer();
        super.onComplete();
    }


    @Override
    public void onSuccess(HasReadableName api) {

    }


    //call back from registration server
    @Override
    public void onData(final EmptyResponse response) {

        Logger2.debug(DIYREG_REGISTRATION, "onData: " + new JsonParser().toJson(response));

        //CreateDevice Call back
        if (response instanceof CreateDeviceResponseParser) {
            Logger2.info(DIYREG_REGISTRATION, "Callback -> CreateDeviceResponseModel");
            final CreateDeviceResponse model = ((CreateDeviceResponseParser) response).response;
            deviceId = model != null ? model.id : null;
            transactionId = model != null && model.customInfo != null ? model.customInfo.transactionId : null;
            // Starts the polling cycle; the first status request goes out only after the 15 s
            // delay. Without a transaction id there is nothing to poll, so the device is checked
            // at once.
            if (transactionId != null) {
                retryTransactionStatus();
            } else {
                checkDeviceRegistered(devicesApi);
            }
        } else if (response instanceof DeviceResponse2) {
            Logger2.info(DIYREG_REGISTRATION, "Callback -> GetTitanDeviceResponseModel");
            TitanDeviceResponse loTitanDeviceResponse = ((DeviceResponse2) response).getTitanDeviceResponse();
            LogUtils.appendAndLogDebug(new StringBuilder("registration status: "), loTitanDeviceResponse != null ? loTitanDeviceResponse.getRegistrationStatus() : null);
            // Both Pending and Registered count as success; any other status, including a missing
            // device response, reports POST_DIY_FAILED.
            if (StringUtils.equals("Pending", loTitanDeviceResponse != null ? loTitanDeviceResponse.getRegistrationStatus() : null, true) ||
                    StringUtils.equals("Registered", loTitanDeviceResponse != null ? loTitanDeviceResponse.getRegistrationStatus() : null, true)) {
                // Cancels any poll still scheduled before success is reported.
                stopTimer();
                Logger2.printInfo("evrilix Device Registration is success");
                if (provisioningCallback != null) {
                    provisioningCallback.onProvisioningStatusCallBack(DiyEvent.POST_FINAL_DIY_SUCCESS);
                }
            } else {
                Logger2.printError("evrilix Device Registration is not success");
                if (provisioningCallback != null) {
                    provisioningCallback.onProvisioningStatusCallBack(DiyEvent.POST_DIY_FAILED);
                }
            }
        } else if (response instanceof GetTransactionDetailParser) {
            Logger2.info(DIYREG_REGISTRATION, "Callback -> GetTransactionDetailsModel");
            // The raw status is mapped to a TransactionStatus; only SUCCESS moves on to the device
            // lookup, and every other value goes back into the retry path.
            TransactionStatus loCommTaskStatus = TransactionStatusLookup.fromStatus(((GetTransactionDetailParser) response).transactionDetail.status);
            LogUtils.appendAndLogDebug(new StringBuilder("Registration's Comm Task status : ").append(loCommTaskStatus.getTransactionStatus())
                    .append(" for Comm Task Id: "), transactionId);
            if (TransactionStatus.SUCCESS == loCommTaskStatus) {
                LogUtils.appendAndLogDebug(new StringBuilder("Registration's Comm Task status is 'Succeeded' for Comm Task Id: "), transactionId);
                checkDeviceRegistered(devicesApi);
            } else {
                // comm state is not succeeded
                Logger2.printInfo("Comm Task status is not Succeeded try again");
                retryTransactionStatus();
            }
        } else {
            Logger2.printDebug("Do nothing");
        }

    }

    @Override
    public void onError(HasReadableName api, ErrorResponse error) {
        final LyricError lyricError = AppHelper.buildLyricError(error, true);
        Logger2.debug(DIYREG_REGISTRATION, "onError() Api : " + lyricError.mMessage + ": " + lyricError.mCode);
        // Cancels pending polls for every error. The transaction-details branch below then calls
        // retryTransactionStatus, which re-arms a poll or, once three polls are used, checks the
        // device.
        stopTimer();
        if (api == DiyApiType.ADD_DEVICE) {
            if (lyricError.mCode != null) {
                LogUtils.appendAndLog(new StringBuilder("handle CreateDeviceOnError() Api : ").append(lyricError.mMessage).append(": "),
                        lyricError.mCode, DIYREG_REGISTRATION);
                String loErrorCode = lyricError.mCode;
                // A lock-state message inside the error code takes precedence and skips both the
                // event log and the code table below.
                if (StringUtils.contains(loErrorCode, "Device is locked in state", false)) {
                    if (provisioningCallback != null) {
                        provisioningCallback.onProvisioningStatusCallBack(DiyEvent.DEVICE_IN_LOCKED_STATE);
                    }
                } else {
                    // Records the outcome in the shared setup state's event log: an
                    // already-registered device counts as a completed registration, every other
                    // code as a failed one.
                    if (StringUtils.equals(RegistrationResult.TITAN_DEVICE_ALREADY_REGISTERED.getServerValue(), lyricError.mCode, true)) {
                        DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyEventLog(DiyEventType.REGISTRATION_DONE);
                    } else {
                        DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyEventLog(DiyEventType.REGISTRATION_FAILED);
                    }

                    String errorCode = lyricError.mCode;
                    // Maps known server codes to their DiyEvent. An already-registered device is
                    // treated as a final success, and unknown codes fall through to
                    // POST_DIY_FAILED.
                    if (Objects.equals(errorCode, RegistrationResult.TITAN_DEVICE_ALREADY_REGISTERED.getServerValue())) {
                        if (provisioningCallback != null) {
                            provisioningCallback.onProvisioningStatusCallBack(DiyEvent.POST_FINAL_DIY_SUCCESS);
                        }
                    } else if (Objects.equals(errorCode, RegistrationResult.TITAN_DEVICE_REGISTRATION_DENIED.getServerValue())) {
                        if (provisioningCallback != null) {
                            provisioningCallback.onProvisioningStatusCallBack(DiyEvent.POST_DEVICE_REGISTRATION_DENIED);
                        }
                    } else if (Objects.equals(errorCode, RegistrationResult.TITAN_DEVICE_NAME_ALREADY_EXISTS.getServerValue())) {
                        if (provisioningCallback != null) {
                            provisioningCallback.onProvisioningStatusCallBack(DiyEvent.DEVICE_NAME_ALREADY_EXISTS);
                        }
                    } else if (Objects.equals(errorCode, RegistrationResult.TITAN_DEVICE_ACCESS_DENIED.getServerValue())) {
                        if (provisioningCallback != null) {
                            provisioningCallback.onProvisioningStatusCallBack(DiyEvent.TITAN_DEVICE_ACCESS_DENIED);
                        }
                    } else if (Objects.equals(errorCode, RegistrationResult.TITAN_DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION.getServerValue())) {
                        if (provisioningCallback != null) {
                            provisioningCallback.onProvisioningStatusCallBack(DiyEvent.DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION);
                        }
                    } else if (Objects.equals(errorCode, "820")) {
                        if (provisioningCallback != null) {
                            provisioningCallback.onProvisioningStatusCallBack(DiyEvent.NO_INTERNET_ON_REGISTER_DEVICE);
                        }
                    } else {
                        if (provisioningCallback != null) {
                            provisioningCallback.onProvisioningStatusCallBack(DiyEvent.POST_DIY_FAILED);
                        }
                    }
                }
            }
        } else if (api == DeviceCommand.GET_DEVICES_BY_DEVICE_ID) {
            // A failed device lookup ends the flow with a failure and is not retried.
            if (provisioningCallback != null) {
                provisioningCallback.onProvisioningStatusCallBack(DiyEvent.POST_DIY_FAILED);
            }
        } else if (api == DiyApiType.GET_TRANSACTION_DETAILS) {
            // retry getting the comm task state
            Logger2.error(DIYREG_REGISTRATION, "GetCommTaskState Error:" + error.code + " msg: " + error.message);
            Logger2.debug(DIYREG_REGISTRATION, "try getCommTaskState");
            // A failed status request counts as one more poll attempt, so it uses the same
            // three-try budget as a non-success status.
            retryTransactionStatus();
        } else {
            // Errors from any other API are posted on the shared event bus as the built
            // LyricError.
            EventBus.instance.post(lyricError);
        }
    }


    /* retry get callback */
    @Override
    public void onHandlerUtilitComplete(String arg) {
        Logger2.debug(DIYREG_REGISTRATION, "onHandler Utility Complete callback :" + arg);
        // Only the poll tag is acted on; any other tag is just logged.
        if (StringUtils.equals(arg, "MSG_CONNECTION_TIMEOUT", true)) {
            // get comm task status now
            if (transactionId != null) {
                LogUtils.appendAndLog(new StringBuilder("transaction Status:"), transactionId, DIYREG_REGISTRATION);
                // The reply returns to onData as a GetTransactionDetailParser or to onError under
                // GET_TRANSACTION_DETAILS.
                devicesApi.getTransactionDetails(transactionId, this, true);
            } else {
                Logger2.error(DIYREG_REGISTRATION, "transactionStatus should not be null!!");
            }
        }
    }

    /**
     * Does nothing when the timer was never created, so it can be called before onStart.
     */
    public void stopTimer() {
        Logger2.debug(DIYREG_REGISTRATION, "stop timer");
        if (timer != null) {
            timer.cancel("MSG_CONNECTION_TIMEOUT");
        }
    }

}
