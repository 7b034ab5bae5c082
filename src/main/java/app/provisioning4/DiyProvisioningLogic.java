/*
 * Runs the device-registration step of a setup flow and acts as the callback for every request it
 * sends. A create-device response supplies a comm task id and starts polling that task's status,
 * and a succeeded status triggers a fetch of the current location. The location's device list is
 * then searched for the device whose MAC id matches, and a success event is posted when it is
 * found. Errors and unfinished states loop back through retryCommTaskStatus or retryFetchLocation,
 * which share lastRequestTime as the start of a 180-second window and post a failure event once it
 * has passed. Results reach the UI as HbPostEvent values on the event bus.
 */
package app.provisioning4;

import activitylog.HandlerUtilityCallback;
import app.api.stat.CommTaskStateResponse;
import app.api.stat.CreateDeviceStatResponse2;
import app.api2.ApiRequestType;
import device.api.ServiceSelector;
import app.diy3.JsonUtils;
import app.error.HasReadableName;
import app.hb.events.HbPostEvent;
import app.lyric.util.AppHelper;
import app.zallator.MegaGetController;
import app.model.DeviceType2;
import app.provisioning5.HbRegistrationFragment;
import app.registration2.RegistrationResult;
import app.response.parser.LocationWithDevicesParser;
import app.thermostat.events.ThermostatSetupTracker;
import app.util.fan.CommonUtils;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.TaskStatus;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.common.LocationResponse;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;
import com.honeywell.granite.restclient.titan.diy.response.CreateDeviceResponse;

import network.ErrorResponse;

import diy.CreateDeviceResponseParser;
import diy.GetTransactionDetailParser;
import diy.request.DiyApiType;

import events.EventBus;

import app.event.rebate.DeviceLocationEvent;

import util.Hashing;

import logging.Logger2;

public final class DiyProvisioningLogic extends DiyStepLogic implements RequestCallback {
    /**
     * Id of the task being polled, taken from whichever create-device response arrived;
     * retryCommTaskStatus treats null as a failure.
     */
    public String commTaskId;
    public final HandlerUtilityCallback commTaskCallback = new HandlerUtilityCallback(6, this);
    public final GraniteRestFacade networkClient = new GraniteRestFacade();
    /**
     * Start of the current 180-second window, reset when a create-device response arrives and
     * again when the task succeeds.
     */
    public long lastRequestTime = 0;
    /**
     * Time of the last retryCommTaskStatus call, used to space status polls at least 5 seconds
     * apart; its initial 0 lets the first retry run immediately.
     */
    public long lastStatusCheckTime = 0;
    /**
     * MAC id matched against the devices of the fetched location. It has to be set before a
     * location response arrives, because equalsIgnoreCase returns false for a null argument and no
     * device would match.
     */
    public String macId = null;
    /**
     * Runs delayed status checks; it must be assigned before retryCommTaskStatus needs to wait,
     * since it is dereferenced without a null check.
     */
    public DelayedTaskScheduler retryHelper;

    public DiyProvisioningLogic(DiySection diySection) {
        super(diySection);
    }

    public static void logMessage(String message) {
        Logger2.debug("[DIYREG-Registration]", message);
    }

    /**
     * Queries the task status through the HoneyBadger service with a fresh GraniteRestFacade on
     * each call; the reply comes back to onData or onError.
     */
    public final void fetchCommTaskStatus(String taskId) {
        JsonUtils.logConcat("CommTask: ", taskId, "[DIYREG-Registration]");
        ServiceSelector.instance.getServiceForDevice(DeviceType2.HoneyBadger).getDeviceStatus(taskId, this, new GraniteRestFacade());
    }

    /**
     * Requests the location held in the shared setup state; its device list is checked in onData.
     */
    public final void fetchLocation() {
        DiySetupState setupState = DiySetupState.mSharedInstance;
        Logger2.debug("[DIYREG-Registration]", "fetch location: " + setupState.mLocation.locationId);
        new GraniteRestFacade().getLocationByLocationID(setupState.mLocation.locationId, this);
    }

    /**
     * Any state other than SUCCEEDED, including null, goes back through the spaced retry, so
     * pending and failed tasks alike are polled again until the window runs out.
     */
    public final void handleCommTaskState(TaskStatus taskStatus) {
        if (taskStatus == null || taskStatus != TaskStatus.SUCCEEDED) {
            retryCommTaskStatus();
            return;
        }
        String.format("Registration's Comm Task status is 'Succeeded'for Comm Task Id: '%s'", new Object[]{this.commTaskId});
        // Restarting the window here gives the location search its own full 180 seconds after the
        // task succeeds.
        this.lastRequestTime = System.currentTimeMillis();
        ThermostatSetupTracker.getInstance().logSetupComplete(true);
        fetchLocation();
    }

    /**
     * Restarts MegaGetController, which onStart stopped while this step runs.
     */
    @Override
    public final void onComplete() {
        super.onComplete();
        MegaGetController.start();
    }

    /**
     * Routes failures by request type. For add-device requests with an error code, the code is
     * compared case-insensitively with server values: already-registered codes count as success,
     * denial and country codes map to their own events, and any other code posts the LyricError
     * itself. A null code posts nothing.
     */
    @Override
    public final void onError(HasReadableName requestType, ErrorResponse errorResponse) {
        LyricError lyricError = AppHelper.buildLyricError(errorResponse, false);
        StringBuilder sb = new StringBuilder("onError() Api : ");
        sb.append(lyricError.mMessage);
        sb.append(" : ");
        Hashing.logWithTag(sb, lyricError.mCode, "[DIYREG-Registration]");
        if (requestType == ApiRequestType.ADD_HB_DEVICE || requestType == DiyApiType.ADD_DEVICE) {
            if (lyricError.mCode != null) {
                CommonUtils.getErrorMessageOrOffline("post device registration denied reason :" + lyricError.mCode);
                if (RegistrationResult.GATEWAY_ALREADY_REGISTERED_BY_USER.getServerValue().equalsIgnoreCase(lyricError.mCode)) {
                    EventBus.EventBus.post(HbPostEvent.POST_GATEWAY_ALREADY_REGISTERED_BY_USER);
                } else if (RegistrationResult.DEVICE_ALREADY_REGISTERED.getServerValue().equalsIgnoreCase(lyricError.mCode) || RegistrationResult.ALREADY_REGISTERED.getServerValue().equalsIgnoreCase(lyricError.mCode) || RegistrationResult.TITAN_DEVICE_ALREADY_REGISTERED.getServerValue().equalsIgnoreCase(lyricError.mCode)) {
                    EventBus.EventBus.post(HbPostEvent.POST_HBDIY_SUCCESS);
                } else if (RegistrationResult.DEVICE_REGISTRATION_DENIED.getServerValue().equalsIgnoreCase(lyricError.mCode) || RegistrationResult.TITAN_DEVICE_REGISTRATION_DENIED.getServerValue().equalsIgnoreCase(lyricError.mCode) || RegistrationResult.TITAN_DEVICE_ACCESS_DENIED.getServerValue().equalsIgnoreCase(lyricError.mCode)) {
                    EventBus.EventBus.post(HbPostEvent.POST_DEVICE_REGISTRATION_DENIED);
                } else if (RegistrationResult.INVALID_COUNTRY.getServerValue().equalsIgnoreCase(lyricError.mCode)) {
                    EventBus.EventBus.post(HbPostEvent.POST_INVALID_COUNTRY_FAILURE);
                } else {
                    EventBus.EventBus.post(lyricError);
                }
            }
        } else if (requestType == ApiRequestType.GET_COMM_TASK_STATE || requestType == DiyApiType.GET_TRANSACTION_DETAILS) {
            // Status-query errors are logged when a code is present, and every one leads to
            // another spaced retry.
            if (lyricError.mCode != null) {
                StringBuilder stateError = new StringBuilder("GetCommTaskState Error: ");
                stateError.append(errorResponse.code);
                stateError.append(" msg: ");
                Hashing.logWithTag(stateError, errorResponse.message, "[DIYREG-Registration]");
            }
            Logger2.debug("[DIYREG-Registration]", "try getCommTaskState");
            retryCommTaskStatus();
        } else {
            // Location errors retry the fetch; errors for any other request type are only logged
            // above.
            if (requestType == ApiRequestType.GET_LOCATION_BY_LOCATION_ID) {
                Logger2.warn("[DIYREG-Registration]", "try fetchLocation");
                retryFetchLocation();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        MegaGetController.stop();
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new HbRegistrationFragment();
    }

    /**
     * Decides whether the next status poll waits, gives up or runs now. With lastStatusCheckTime
     * 10000 and now 12000, the next allowed time is 15000, so the check is scheduled 3000 ms later
     * under the COMM_TASK tag. With now 16000, or exactly 15000, delay is 0. The task is then
     * polled at once, unless more than 180000 ms have passed since lastRequestTime or no task id
     * is known; in that case the setup is logged as failed and the failure event is posted.
     */
    public final void retryCommTaskStatus() {
        // Status polls are spaced at least 5 seconds apart
        long nextAllowedTime = this.lastStatusCheckTime + 5000L;
        int delay;
        if (System.currentTimeMillis() > nextAllowedTime) {
            logMessage("Greater than 5s");
            delay = 0;
        } else {
            StringBuilder sb = new StringBuilder("less than 5 s");
            sb.append(System.currentTimeMillis() - nextAllowedTime);
            logMessage(sb.toString());
            delay = (int) (nextAllowedTime - System.currentTimeMillis());
        }
        // Stamped on every call, including the ones that schedule or time out, so the next call
        // measures its 5-second gap from now.
        this.lastStatusCheckTime = System.currentTimeMillis();
        StringBuilder diffMessage = new StringBuilder("diff");
        diffMessage.append(delay);
        logMessage(diffMessage.toString());
        if (delay > 0) {
            this.retryHelper.schedule(delay, "COMM_TASK");
        } else if (System.currentTimeMillis() > this.lastRequestTime + 180000L || this.commTaskId == null) {
            logMessage("Timeout happens");
            ThermostatSetupTracker.getInstance().logSetupComplete(false);
            EventBus.EventBus.post(HbPostEvent.POST_FETCH_COMM_TASK_STATE_FAILURE);
        } else {
            fetchCommTaskStatus(this.commTaskId);
        }
    }

    /**
     * Fetches the location again at once, without the 5-second spacing, until 180 seconds have
     * passed since lastRequestTime; the timeout posts the same failure event as the status poll.
     */
    public final void retryFetchLocation() {
        if (System.currentTimeMillis() > this.lastRequestTime + 180000L) {
            logMessage("Timeout happens");
            EventBus.EventBus.post(HbPostEvent.POST_FETCH_COMM_TASK_STATE_FAILURE);
            return;
        }
        fetchLocation();
    }

    @Override
    public final void onSuccess(HasReadableName requestType) {
    }

    /**
     * Dispatches each response by its parsed type; unrecognised types are ignored.
     */
    @Override
    public final void onData(EmptyResponse emptyResponse) {
        if (emptyResponse instanceof CreateDeviceStatResponse2) {
            Logger2.info("[DIYREG-Registration]", "Callback -> GetCreateDeviceStatResponseModel");
            // Starts the 180-second window, shares the task id with DeviceLocationEvent and polls
            // the new task right away, bypassing the retry spacing.
            this.lastRequestTime = System.currentTimeMillis();
            this.commTaskId = ((CreateDeviceStatResponse2) emptyResponse).response.mCommTaskId;
            DeviceLocationEvent.getInstance().setTaskId(this.commTaskId);
            fetchCommTaskStatus(this.commTaskId);
            EventBus.EventBus.post(HbPostEvent.POST_CREATE_HB_DEVICE_SUCCESS);
        } else if (emptyResponse instanceof CreateDeviceResponseParser) {
            Logger2.info("[DIYREG-Registration]", "Callback -> CreateDeviceResponseModel");
            this.lastRequestTime = System.currentTimeMillis();
            CreateDeviceResponse createDeviceResponse = ((CreateDeviceResponseParser) emptyResponse).response;
            // A response without customInfo has no transaction id to poll, so registration fails
            // at once.
            if (createDeviceResponse == null || createDeviceResponse.customInfo == null) {
                EventBus.EventBus.post(HbPostEvent.POST_HB_REGISTRATION_FAILURE);
                return;
            }
            this.commTaskId = createDeviceResponse.customInfo.transactionId;
            fetchCommTaskStatus(this.commTaskId);
            EventBus.EventBus.post(HbPostEvent.POST_CREATE_HB_DEVICE_SUCCESS);
        } else if (emptyResponse instanceof CommTaskStateResponse) {
            Logger2.info("[DIYREG-Registration]", "Callback -> GetCommTaskStateResponseModel");
            // Both status response shapes map their server state string to a TaskStatus and go
            // through the same handling.
            handleCommTaskState(TaskStatus.fromServerValue(((CommTaskStateResponse) emptyResponse).result.mState));
        } else if (emptyResponse instanceof GetTransactionDetailParser) {
            Logger2.info("[DIYREG-Registration]", "Callback -> GetTransactionDetailsModel");
            handleCommTaskState(TaskStatus.fromServerValue(((GetTransactionDetailParser) emptyResponse).transactionDetail.status));
        } else if (emptyResponse instanceof LocationWithDevicesParser) {
            Logger2.info("[DIYREG-Registration]", "Callback -> GetLocationsResponseByIdModel");
            LocationResponse locationResponse = ((LocationWithDevicesParser) emptyResponse).location;
            Logger2.debug("IXVATECProvisioningLogic", "device not found yet");
            boolean found = false;
            // Linear scan that stops at the first StatDeviceResponse whose MAC matches
            // case-insensitively, stores its id in the shared setup state and posts success; a
            // null device list or no match fetches the location again.
            if (locationResponse.devices != null) {
                int length = locationResponse.devices.length;
                int i = 0;
                while (true) {
                    if (i < length) {
                        DeviceResponse deviceResponse = locationResponse.devices[i];
                        if ((deviceResponse instanceof StatDeviceResponse) && ((StatDeviceResponse) deviceResponse).macID != null && ((StatDeviceResponse) deviceResponse).macID.equalsIgnoreCase(this.macId)) {
                            DiySetupState.mSharedInstance.mDeviceID = deviceResponse.deviceID;
                            Logger2.debug("IXVATECProvisioningLogic", "device added Successfully");
                            EventBus.EventBus.post(HbPostEvent.POST_HBDIY_SUCCESS);
                            found = true;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                if (!found) {
                    retryFetchLocation();
                }
            } else {
                retryFetchLocation();
            }
        }
    }
}
