/*
 * Registers a device and waits for the server to confirm it. The create-device reply in onData
 * yields a device id and possibly a transaction id. With a transaction id, retryCommTaskStatus
 * schedules a 15-second timer message, and onHandlerUtilitComplete answers it by fetching
 * transaction details, which come back into onData. A succeeded transaction, a null transaction
 * id, or a retry after three scheduled polls leads to checkDeviceRegistration, whose reply becomes
 * a result for the flow listener. onStart must run before polling, because it creates the timer.
 */
package app.diy.registration5;

import network.ErrorResponse;

import app.api.HomeApiFacade;
import app.devices.DeviceCommand;
import app.devices.DeviceResponse2;
import app.diy.register.ProvisioningFragment;
import diy.CreateDeviceResponseParser;
import diy.GetTransactionDetailParser;
import diy.request.DiyApiType;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.registration2.RegistrationResult;

import app.diy3.JsonUtils;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.diy.response.CreateDeviceResponse;
import com.solnetro.granite.restclient.titan.devices.response.TitanDeviceResponse;

import logging.DebugLog;

import device.registration.DeviceRegistrationResult;
import device.registration.DeviceRegistrationCallback;

import events.EventBus;

import logging.Logger2;

import transaction.status.TransactionStatus;
import transaction.status.TransactionStatusLookup;

import com.google.gson.Gson;

import kotlin.text.StringsKt;

/**
 * The Caspian Device Registration is done here.
 */
public final class BrileTorLogic extends DiyStepLogic implements RequestCallback, HandlerCompleteListener {
    /**
     * Set from the create-device reply. checkDeviceRegistration needs it, and on success it is
     * copied into the shared setup state.
     */
    public String deviceId;
    /**
     * Every result is delivered by casting this to ProvisioningFragment, so a listener set here
     * must be that fragment. While it is null, results are dropped.
     */
    public DeviceRegistrationCallback flowListener;
    /**
     * Created in onStart with this object as the completion listener, so scheduled messages return
     * through onHandlerUtilitComplete.
     */
    public DelayedTaskScheduler timer;
    /**
     * Counts scheduled transaction polls. Nothing here resets it, so at most three polls are
     * scheduled over this object's life.
     */
    public int retryCount;
    public String transactionId;
    /**
     * Every request made here passes this object as the callback, so all replies arrive in onData
     * or onError.
     */
    public final HomeApiFacade apiClient = new HomeApiFacade();

    public BrileTorLogic(DiySection diySection) {
        super(diySection);
    }

    @Override
    public void onStart() {
        Logger2.log("onStart");
        timer = new DelayedTaskScheduler(this);
        super.onStart();
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new ProvisioningFragment();
    }

    @Override
    public void onComplete() {
        // Cancels a pending poll so a timer message cannot start a request after the step
        // finishes.
        stopTimer();
        super.onComplete();
    }

    @Override
    public void onData(EmptyResponse response) {
        Logger2.logDebug("[DIYREG-Registration]", "onData: " + new Gson().toJson(response));
        // The three reply kinds are told apart by class: create device, device lookup and
        // transaction details. Any other reply is only logged.
        if (response instanceof CreateDeviceResponseParser) {
            CreateDeviceResponse createDeviceRespone = ((CreateDeviceResponseParser) response).response;
            deviceId = createDeviceRespone != null ? createDeviceRespone.id : null;
            // Either id stays null when the reply or its custom info is missing.
            transactionId = createDeviceRespone != null && createDeviceRespone.customInfo != null ? createDeviceRespone.customInfo.transactionId : null;
            // Without a transaction id there is nothing to poll, so the device is checked at once.
            if (transactionId == null) checkDeviceRegistration(apiClient);
            else retryCommTaskStatus();
        } else if (response instanceof DeviceResponse2) {
            TitanDeviceResponse ddfResponse = ((DeviceResponse2) response).getTitanDeviceResponse();
            JsonUtils.appendAndLog(new StringBuilder("registration status: "), ddfResponse != null ? ddfResponse.getRegistrationStatus() : null);
            // Compared ignoring case, so "pending" and "REGISTERED" both count as success. A null
            // response gives a null status, which matches neither value and falls to failure.
            if (StringsKt.equals("Pending", ddfResponse != null ? ddfResponse.getRegistrationStatus() : null, true) || StringsKt.equals("Registered", ddfResponse != null ? ddfResponse.getRegistrationStatus() : null, true)) {
                // Stopping the timer first keeps a pending poll from issuing another request after
                // success.
                stopTimer();
                // Publishes the device id to the shared setup state for the steps that follow.
                DiySetupState.mSharedInstance.mDeviceID = deviceId;
                Logger2.log("Caspian Device Registration is success");
                if (null != flowListener) {
                    ((ProvisioningFragment) flowListener).onProvisioningStatus(DeviceRegistrationResult.POST_FINAL_DIY_SUCCESS);
                }
            } else {
                Logger2.logWarning("Caspian Device Registration is not success");
                if (null != flowListener) {
                    ((ProvisioningFragment) flowListener).onProvisioningStatus(DeviceRegistrationResult.POST_DIY_FAILED);
                }
            }
        } else if (response instanceof GetTransactionDetailParser) {
            String lookup = ((GetTransactionDetailParser) response).transactionDetail.status;
            // The raw status text is mapped to the enum. Only SUCCESS moves on to the device
            // check; every other status goes back to polling.
            TransactionStatus transaction = TransactionStatusLookup.fromStatus(lookup);
            JsonUtils.appendAndLog(new StringBuilder("Registration's Comm Task status : ").append(transaction.getTransactionStatus()).append(" for Comm Task Id: "), this.transactionId);
            if (TransactionStatus.SUCCESS == transaction) {
                JsonUtils.appendAndLog(new StringBuilder("Registration's Comm Task status is 'Succeeded'for Comm Task Id: "), this.transactionId);
                checkDeviceRegistration(apiClient);
            } else {
                Logger2.log("Comm Task status is not Succeeded try again");
                retryCommTaskStatus();
            }
        } else {
            Logger2.logVerbose("Do nothing");
        }
    }

    @Override
    public void onError(HasReadableName name, ErrorResponse errorResponse) {
        LyricError lyricError = AppHelper.buildLyricError(errorResponse, true);
        Logger2.logDebug("[DIYREG-Registration]", "onError() Api : " + lyricError.mMessage + ": " + lyricError.mCode);
        // The timer is stopped for every failing call. A transaction-details failure then
        // schedules a fresh poll through retryCommTaskStatus.
        stopTimer();
        if (name == DiyApiType.ADD_DEVICE) {
            if (lyricError.mCode != null) {
                DebugLog.appendAndLog(new StringBuilder("handle CreateDeviceOnError() Api : ").append(lyricError.mMessage).append(": "), lyricError.mCode, "[DIYREG-Registration]");
                String str = lyricError.mCode;
                // This case-sensitive substring test runs before the exact code matches below, so
                // a locked-state code wins over them.
                if (StringsKt.contains(str, "Device is locked in state", false)) {
                    if (null != flowListener) {
                        ((ProvisioningFragment) flowListener).onProvisioningStatus(DeviceRegistrationResult.DEVICE_IN_LOCKED_STATE);
                    }
                } else if (lyricError.mCode.equals(RegistrationResult.TITAN_DEVICE_ALREADY_REGISTERED.getServerValue())) {
                    // An already-registered device is reported with the same final success as a
                    // registered status lookup.
                    if (null != flowListener) {
                        ((ProvisioningFragment) flowListener).onProvisioningStatus(DeviceRegistrationResult.POST_FINAL_DIY_SUCCESS);
                    }
                } else if (lyricError.mCode.equals(RegistrationResult.TITAN_DEVICE_REGISTRATION_DENIED.getServerValue())) {
                    if (null != flowListener) {
                        ((ProvisioningFragment) flowListener).onProvisioningStatus(DeviceRegistrationResult.POST_DEVICE_REGISTRATION_DENIED);
                    }
                } else if (lyricError.mCode.equals(RegistrationResult.TITAN_DEVICE_NAME_ALREADY_EXISTS.getServerValue())) {
                    if (null != flowListener) {
                        ((ProvisioningFragment) flowListener).onProvisioningStatus(DeviceRegistrationResult.DEVICE_NAME_ALREADY_EXISTS);
                    }
                } else if (lyricError.mCode.equals(RegistrationResult.TITAN_DEVICE_ACCESS_DENIED.getServerValue())) {
                    if (null != flowListener) {
                        ((ProvisioningFragment) flowListener).onProvisioningStatus(DeviceRegistrationResult.TITAN_DEVICE_ACCESS_DENIED);
                    }
                } else if (lyricError.mCode.equals(RegistrationResult.TITAN_DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION.getServerValue())) {
                    if (null != flowListener) {
                        ((ProvisioningFragment) flowListener).onProvisioningStatus(DeviceRegistrationResult.DEVICE_ALREADY_EXISTS_IN_DIFFERENT_LOCATION);
                    }
                } else {
                    // Among the codes left over, only this one gets its own result; any other
                    // becomes a generic failure.
                    String NO_INTERNET_DEVICE_REGISTRATION_CODE = "820";
                    if (lyricError.mCode.equals(NO_INTERNET_DEVICE_REGISTRATION_CODE)) {
                        if (null != flowListener) {
                            ((ProvisioningFragment) flowListener).onProvisioningStatus(DeviceRegistrationResult.NO_INTERNET_ON_REGISTER_DEVICE);
                        }
                    } else {
                        if (null != flowListener) {
                            ((ProvisioningFragment) flowListener).onProvisioningStatus(DeviceRegistrationResult.POST_DIY_FAILED);
                        }
                    }
                }
            }
        } else if (name == DeviceCommand.GET_DEVICES_BY_DEVICE_ID) {
            // A failed device lookup is reported as a failed registration.
            if (null != flowListener) {
                ((ProvisioningFragment) flowListener).onProvisioningStatus(DeviceRegistrationResult.POST_DIY_FAILED);
            }
        } else if (name == DiyApiType.GET_TRANSACTION_DETAILS) {
            Logger2.logError("[DIYREG-Registration]", "GetCommTaskState Error:" + errorResponse.code + " msg: " + errorResponse.message);
            Logger2.logDebug("[DIYREG-Registration]", "try getCommTaskState");
            // A transaction-details error is treated like an unfinished transaction. It polls
            // again, or checks the device once the limit is reached.
            retryCommTaskStatus();
        } else {
            // Errors from any other call are broadcast on the event bus rather than turned into a
            // step result.
            EventBus.INSTANCE.post(lyricError);
        }
    }

    @Override
    public void onSuccess(HasReadableName name) {
        // Do nothing, already handle onData with response in.
    }

    @Override
    public void onHandlerUtilitComplete(String message) {
        Logger2.logDebug("[DIYREG-Registration]", "onHandlerUtilitComplete callback :" + message);
        // Acts only on the poll message that retryCommTaskStatus schedules, compared ignoring
        // case.
        if (StringsKt.equals(message, "MSG_CONNECTION_TIMEOUT", true)) {
            if (transactionId == null) Logger2.logError("[DIYREG-Registration]", "transactionStatus should not be null!!");
            else {
                DebugLog.appendAndLog(new StringBuilder("transaction Status:"), transactionId, "[DIYREG-Registration]");
                // The reply comes back to onData or onError because this object is the callback.
                apiClient.getTransactionDetails(transactionId, this, true);
            }
        }
    }

    /**
     * The callback is always this object, whichever client is passed in. With no device id, only
     * an error is logged and the listener hears nothing.
     */
    public void checkDeviceRegistration(HomeApiFacade apiClient) {
        if (deviceId == null) Logger2.logError("[DIYREG-Registration]", "deviceID should not be null !!");
        else {
            DebugLog.appendAndLog(new StringBuilder("check for device :"), deviceId, "[DIYREG-Registration]");
            apiClient.getDevicesByDeviceId(deviceId, this);
        }
    }

    public void retryCommTaskStatus() {
        Logger2.log("check for the commTaskStatus with transaction ID " + transactionId + " retry count " + retryCount);
        // Example: counts 0, 1 and 2 each schedule a 15000 ms wait and rise to 3. The next call
        // finds 3 and checks the device instead of polling.
        if (retryCount < 3) {
            Logger2.log("get Transaction status retry count: " + retryCount);
            retryCount++;
            // Before onStart the timer is null, so the count still rises but no message is
            // scheduled.
            if (timer != null) {
                timer.schedule(15000, "MSG_CONNECTION_TIMEOUT");
            }
        } else {
            Logger2.logWarning("exceeded get Transaction status retry count " + retryCount + "check for device once");
            checkDeviceRegistration(apiClient);
        }
    }

    public void stopTimer() {
        Logger2.logDebug("[DIYREG-Registration]", "stop timer");
        if (timer != null) {
            // Cancels only the poll message, by its name.
            timer.cancel("MSG_CONNECTION_TIMEOUT");
        }
    }
}
