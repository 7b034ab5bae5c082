/*
 * Drives the device registration step after a create-device request: it follows the returned
 * transaction until the server reports it succeeded, then searches the user's location until a
 * thermostat whose macID matches pairingId appears, and then moves the VerifyFragment on or shows
 * an error. Every network reply arrives through onData or onError because this object is passed as
 * the callback, and the reply's type picks the branch. successTime, lastCommTime and transactionID
 * are shared between those branches and retryCommTask, and each deadline check allows 180000 ms (3
 * minutes) after successTime. deviceConfigFragment must be set before any reply arrives, since
 * timeouts, errors and a found device all call it.
 */
package diy.statflow;

import network.ErrorResponse;
import app.diy.wifi6.VerifyFragment;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.model.DeviceType2;
import app.response.parser.LocationWithDevicesParser;
import app.thermostat.events.ThermostatSetupTracker;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.TaskStatus;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;
import diy.CreateDeviceResponseParser;
import diy.GetTransactionDetailParser;
import app.diy3.JsonUtils;
import device.api.ServiceSelector;
import logging.Logger2;

public final class CommTaskLogic extends DiyStepLogic implements RequestCallback {
    public static final int DEFAULT_STATE = 0;
    /**
     * Delayed retries are handed to this scheduler under the tag COMM_TASK, so it must be set
     * before retryCommTask can need a wait.
     */
    public DelayedTaskScheduler commTimer;
    public VerifyFragment deviceConfigFragment;
    /**
     * Time in ms of the last retryCommTask call, whether that call sent, scheduled or timed out;
     * it starts at 0, so the first retry never waits.
     */
    public long lastCommTime;
    public final com.google.firebase.crashlytics.TaggedCallback retryHandler = new com.google.firebase.crashlytics.TaggedCallback(3, this);
    /**
     * Compared, ignoring case, against each thermostat's macID; while it is null or empty the
     * search is skipped, so location polling runs until the 3-minute deadline.
     */
    public String pairingId = "";
    /**
     * Start of the 3-minute window, set when the create reply arrives and again when the
     * transaction succeeds, so the location search gets its own full 3 minutes.
     */
    public long successTime;
    /**
     * Taken from the create reply; while it is null, retryCommTask times out instead of sending.
     */
    public String transactionID;

    public CommTaskLogic(DiySection diySection) {
        super(diySection);
    }

    /**
     * Asks the WIFI_9K device service for the status of the given id; the result returns to this
     * object's onData or onError.
     */
    public final void sendCommand(String id) {
        JsonUtils.logConcat("CommTask: ", id, "c");
        ServiceSelector.instance.getServiceForDevice(DeviceType2.WIFI_9K).getDeviceStatus(id, this, new GraniteRestFacade());
    }

    /**
     * Records the setup as failed and shows a timeOut error; no further request is made from here.
     */
    public final void onTimeout() {
        Logger2.debug("Timeout happened");
        ThermostatSetupTracker.getInstance().logSetupComplete(false);
        this.deviceConfigFragment.showError(new LyricError("timeOut", "", ""));
    }

    // Polls at most every 5 s and gives up 3 minutes after the last successful step.
    public final void retryCommTask() {
        int timeToRetry;
        String tid;
        // Example: lastCommTime 10000 and now 12000 gives 10000 + 5000 - 12000 = 3000 ms to wait;
        // at now 16000 the 5 s have passed and the wait is 0.
        if (System.currentTimeMillis() > this.lastCommTime + 5000) {
            Logger2.debug("Greater than 5s");
            timeToRetry = 0;
        } else {
            Logger2.debug("less than 5 s" + (System.currentTimeMillis() - (this.lastCommTime + 5000)));
            timeToRetry = (int) ((this.lastCommTime + 5000) - System.currentTimeMillis());
        }
        // Updated before the decision, so a scheduled retry counts as the latest attempt and the
        // next call measures its 5 s from this moment.
        this.lastCommTime = System.currentTimeMillis();
        Logger2.debug("diff" + timeToRetry);
        if (timeToRetry > 0) {
            this.commTimer.schedule(timeToRetry, "COMM_TASK");
        } else if (System.currentTimeMillis() > this.successTime + 180000 || (tid = this.transactionID) == null) {
            onTimeout();
        } else {
            sendCommand(tid);
        }
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new VerifyFragment();
    }

    @Override
    public final void onData(EmptyResponse data) {
        // Create reply: opens the 3-minute window and starts following the returned transaction id
        // at once, without the 5 s spacing.
        if (data instanceof CreateDeviceResponseParser) {
            this.successTime = System.currentTimeMillis();
            this.transactionID = ((CreateDeviceResponseParser) data).response.customInfo.transactionId;
            sendCommand(this.transactionID);
            return;
        }
        if (data instanceof GetTransactionDetailParser) {
            TaskStatus taskStatus = TaskStatus.fromServerValue(((GetTransactionDetailParser) data).transactionDetail.status);
            // Any status other than SUCCEEDED, including one fromServerValue maps to null, goes
            // through retryCommTask's spacing and deadline.
            if (taskStatus == null || taskStatus != TaskStatus.SUCCEEDED) {
                retryCommTask();
                return;
            }
            // The window restarts here, so the location search below has 3 minutes counted from
            // transaction success.
            this.successTime = System.currentTimeMillis();
            ThermostatSetupTracker.getInstance().logSetupComplete(true);
            DiySetupState sharedInstance = DiySetupState.mSharedInstance;
            Logger2.info("c", sharedInstance.mLocation.name);
            // Fetches the shared setup location by its id so that its device list can be searched
            // for the new thermostat.
            new GraniteRestFacade().getLocationByLocationID(sharedInstance.mLocation.locationId, this);
        } else if (data instanceof LocationWithDevicesParser) {
            DeviceResponse[] responses = ((LocationWithDevicesParser) data).location.devices;
            String macToMatch = this.pairingId;
            boolean deviceFound = false;
            // Only StatDeviceResponse entries are checked for a macID; other device kinds are
            // skipped, and the first match ends the loop.
            if (responses != null && responses.length != 0 && macToMatch != null && !macToMatch.isEmpty()) {
                for (DeviceResponse response : responses) {
                    if (response instanceof StatDeviceResponse) {
                        StatDeviceResponse statDeviceResponse = (StatDeviceResponse) response;
                        String macID = statDeviceResponse.macID;
                        if (macID != null && macID.equalsIgnoreCase(macToMatch)) {
                            // The matched thermostat's deviceID is stored in the shared
                            // DiySetupState.
                            DiySetupState.mSharedInstance.mDeviceID = statDeviceResponse.deviceID;
                            Logger2.info("c", "device added Successfully");
                            deviceFound = true;
                            break;
                        }
                    }
                }
            }
            if (deviceFound) {
                this.deviceConfigFragment.navigateToNext();
            } else {
                Logger2.info("c", "device not found yet");
                // Up to and including successTime + 180000 ms the location is requested again
                // right away; after that the step ends with a timeout.
                if (System.currentTimeMillis() <= this.successTime + 180000) {
                    DiySetupState sharedInstance = DiySetupState.mSharedInstance;
                    Logger2.info("c", sharedInstance.mLocation.name);
                    new GraniteRestFacade().getLocationByLocationID(sharedInstance.mLocation.locationId, this);
                } else {
                    onTimeout();
                }
            }
        }
    }

    @Override
    public final void onSuccess(HasReadableName readableName) {
    }

    @Override
    public final void onError(HasReadableName readableName, ErrorResponse errorResponse) {
        Logger2.debug("onFailure() errorResponse : " + errorResponse);
        this.deviceConfigFragment.showError(AppHelper.buildLyricError(errorResponse, false));
    }
}
