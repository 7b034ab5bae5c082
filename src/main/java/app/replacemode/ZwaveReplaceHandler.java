/*
 * Drives a Z-Wave device replacement as a DIY step, with two separate flows that share
 * ZwaveModel.INSTANCE. The start flow begins at startDeviceReplace, which schedules a timer whose
 * expiry fetches the device through pollListener. checkIfDeviceReplaced then either schedules
 * another poll with delay 5000 while the controller still reports replace mode, or decides the
 * outcome and notifies replaceStartCallback. The stop flow follows a STOP_DISCOVERY request:
 * onData records its transaction id and registers this handler, a completion parses the device
 * details and checks for disable mode, a timeout re-fetches the device through timeoutListener,
 * and errors fail the stop through replaceCallback. Each callback field is cleared after it fires.
 */
package app.replacemode;

import androidx.appcompat.widget.x_2;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;

import activitylog.TransactionRegistry;

import app.deviceflow.LogUtils;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.diy3.JsonUtils;
import app.error.HasReadableName;
import app.response.TransactionResultModel;
import app.solratec.StateCallbackDispatcher;
import app.signalr4.NotificationListener;
import app.zwave2.ZWaveMode;

import network.ErrorResponse;

import app.crash.report.DeviceHelper;

import json.elements.JsonParser;

import discovery.DiscoveredAutomationDevice;

import callback.ZWaveResultCallback;

import security.actions.SecuritySensorAction;

import statusenum.ResourceType;

import logging.Logger2;

import zwave.flow.ZwaveModel;

import zwave4.ReplaceDeviceFragment;

public final class ZwaveReplaceHandler
        extends DiyStepLogic
        implements RequestCallback, NotificationListener, HandlerCompleteListener {
    public static final String TAG = "ZWAVE : " + ZwaveReplaceHandler.class.getSimpleName();
    public final DeviceHelper deviceService;
    public final TransactionRegistry deviceRepository;
    public final GraniteRestFacade restClient;
    /**
     * Counts consecutive failed polls in the start flow. ZwaveDeviceCallback resets it on success
     * and fails the replace when it reaches 6, and startDeviceReplace zeroes it for each new
     * attempt.
     */
    public int fetchFailureCount;
    /**
     * One scheduler serves both timers by tag, "ZWave_Signal_R_timeout" and "ZWave_Device_Poll",
     * and reports each expiry to onHandlerUtilitComplete because this handler is its listener.
     */
    public final DelayedTaskScheduler timer;
    /**
     * Receives the outcome of the stop flow, from checkIfDeviceInDisableMode on success or
     * stopReplaceWithFailure on failure.
     */
    public ZWaveResultCallback replaceCallback;
    /**
     * Gates the fetch callbacks: poll results are evaluated only when it is false, and
     * stop-confirmation fetches only when it is true. Both stop outcomes reset it to false.
     */
    public boolean replacing;
    /**
     * Receives the outcome of the start flow; startDeviceReplace sets it, and
     * checkIfDeviceReplaced or indicateDeviceReplaceFailure notify it.
     */
    public ZWaveResultCallback replaceStartCallback;
    /**
     * Mode 1 instance, used only when the tracked stop transaction times out.
     */
    public final ZwaveDeviceCallback timeoutListener;
    /**
     * Mode 0 instance, used for every timer-driven poll.
     */
    public final ZwaveDeviceCallback pollListener;

    public ZwaveReplaceHandler(final DiySection mDiySection) {
        super(mDiySection);
        this.fetchFailureCount = 0;
        this.replacing = false;
        this.pollListener = new ZwaveDeviceCallback(this, 0);
        this.timeoutListener = new ZwaveDeviceCallback(this, 1);
        this.timer = new DelayedTaskScheduler(this);
        this.restClient = new GraniteRestFacade();
        this.deviceService = DeviceHelper.sentinelEx;
        this.deviceRepository = TransactionRegistry.INSTANCE;
    }

    @Override
    public void onError2(String transactionId, LyricError lyricError) {
        String str = LogUtils.newBuilderThree("transactionError : transactionId : ", transactionId, " Error : ").append(lyricError.mMessage).toString();
        Logger2.info(TAG, str);
        // Errors for other transactions are only logged; an error for the pending stop transaction
        // fails the stop.
        if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            this.stopReplaceWithFailure();
        }
    }

    @Override
    public void onData(EmptyResponse response) {
        TransactionResultModel transactionResultModel = (TransactionResultModel)response;
        String str = "onData() TransactionIDResp : " + transactionResultModel.transactionResult.mTransactionId;
        Logger2.info(TAG, str);
        // Only responses to the STOP_DISCOVERY request start tracking; responses from other
        // sources are logged and ignored.
        if (SecuritySensorAction.STOP_DISCOVERY.equals(transactionResultModel.source)) {
            // Stores the new transaction id in the shared model, where onError2, onDataReceived
            // and onStatusChanged compare against it, and registers this handler as its listener
            // with 12000 as the last argument.
            String transactionId = ZwaveModel.INSTANCE.transactionId = transactionResultModel.transactionResult.mTransactionId;
            this.deviceRepository.addNewTransaction(transactionId, this, 12000);
        }
    }

    @Override
    public void onError(HasReadableName error, ErrorResponse response) {
        Logger2.info(TAG, "onError");
        // A failure of any other request leaves the stop flow untouched.
        if (SecuritySensorAction.STOP_DISCOVERY.equals(error)) {
            this.stopReplaceWithFailure();
        }
    }

    @Override
    public void onDataReceived(x_2 dataObj, String transactionId) {
        String str = LogUtils.concatTwo("transactionCompletion : transactionId = ", transactionId);
        Logger2.info(TAG, str);
        // The registry lookup uses dataObj.b. A missing device, or a device whose id or
        // transaction differs from the model, fails the stop.
        DeviceStateManager deviceStateManager = (DeviceStateManager) DeviceRegistry.getInstance().getDevice((String) dataObj.b);
        if (deviceStateManager != null) {
            if (deviceStateManager.deviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.deviceId) &&
                    transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
                JsonUtils.logAppended(new StringBuilder("parseSignalRResponse : "), (String) dataObj.f, TAG);
                // Only a System resource payload is parsed into device details and checked; other
                // resource types for a matching transaction are logged and nothing more happens.
                if (ResourceType.System.equals((ResourceType) dataObj.c)) {
                    DeviceHelper.applyDeviceDetails(deviceStateManager,
                            (new JsonParser()).parse(SecurityDeviceDetailsResponse.class, (String) dataObj.f));
                    this.checkIfDeviceInDisableMode(deviceStateManager);
                }
            } else {
                Logger2.error(TAG, "transactionCompletion device mismatch expected[" +
                        ZwaveModel.INSTANCE.toString() + "] but received[" + deviceStateManager.deviceId + "]");
                this.stopReplaceWithFailure();
            }
        } else {
            Logger2.debug(TAG, "transactionCompletion but device is null");
            this.stopReplaceWithFailure();
        }
    }

    @Override
    public void onStatusChanged(String statusChanged) {
        String str = LogUtils.concatTwo("transactionTimeout; ", statusChanged);
        Logger2.info(TAG, str);
        if (statusChanged.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            // A timed-out stop transaction is resolved by fetching the device once more;
            // timeoutListener then checks for disable mode or fails the stop.
            this.deviceService.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, this.timeoutListener);
        }

    }

    /**
     * Decides the start flow after each successful poll, or after a failed poll that still has a
     * cached device. While the controller reports ZWaveReplace, both timers are cleared and one
     * poll is scheduled with delay 5000, so polling repeats until the mode changes. Otherwise the
     * registry copy must be visible, and its first pending item must be a
     * DiscoveredAutomationDevice that has a state and a nodeId equal to the model's
     * zwaveDeviceNodeId. Any other case counts as not replaced.
     */
    @SuppressWarnings({"AccessingNonPublicFieldOfAnotherObject", "ObjectEquality"})
    public static void checkIfDeviceReplaced(final ZwaveReplaceHandler handler, final DeviceStateManager deviceStateManager) {
        boolean isReplaced = true;
        Logger2.debug(TAG, "checkIfZwaveDeviceReplaced");
        // check if the device is in Z-Wave replace mode
        Logger2.debug(TAG, "checkIfDeviceInReplaceMode : " + deviceStateManager.statusInfo.controllerInfo);
        if (deviceStateManager.statusInfo.controllerInfo == ZWaveMode.ZWaveReplace) {
            handler.stopSignalRTimer();
            handler.stopDevicePollTimer();
            Logger2.debug(TAG, "startDevicePollTimer");
            if (handler.timer != null) {
                handler.timer.schedule(5000, "ZWave_Device_Poll");
            }
        } else {
            DeviceStateManager newDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(ZwaveModel.INSTANCE.deviceId);
            if (null != newDevice && newDevice.visible) {
                DiscoveredAutomationDevice discoveredAutomationDevice =
                        (DiscoveredAutomationDevice) newDevice.pendingList.getFirstItem();
                if (null != discoveredAutomationDevice) {
                    StateCallbackDispatcher stateCallbackDispatcher =
                            discoveredAutomationDevice.state;
                    if (null != stateCallbackDispatcher) {
                        String zWaveDeviceId = discoveredAutomationDevice.nodeId;
                        if (null != zWaveDeviceId && zWaveDeviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.zwaveDeviceNodeId)) {
                            Logger2.debug(TAG, "isDeviceReplaced discoveredDevice" + " : " + discoveredAutomationDevice.toString());
                            // replaced if the device is already included or is seeking its DSK
                            if (!stateCallbackDispatcher.isDeviceIncluded()) {
                                if (stateCallbackDispatcher.isAwaitingSecurityInput()) {
                                    // A device waiting for security input counts as replaced, but
                                    // it flags the model so a PIN can be requested and records the
                                    // node id as zwaveDeviceId.
                                    ZwaveModel.INSTANCE.authenticationPinNeeded = true;
                                    ZwaveModel.INSTANCE.zwaveDeviceId = zWaveDeviceId;
                                } else {
                                    isReplaced = false;
                                }
                            }
                        } else {
                            Logger2.warn(TAG, "isDeviceReplaced" + " invalid response");
                            isReplaced = false;
                        }
                    } else {
                        Logger2.warn(TAG, "isDeviceReplaced" + " invalid response");
                        isReplaced = false;
                    }
                } else {
                    Logger2.warn(TAG, "isDeviceReplaced" + " invalid response");
                    isReplaced = false;
                }
            } else {
                isReplaced = false;
            }
            Logger2.info(TAG, "isDeviceReplaced retVal : " + isReplaced);
            // onComplete cancels both timers before the start callback is notified and cleared, so
            // no further poll follows the decision.
            if (isReplaced) {
                Logger2.info(TAG, "indicateDeviceReplaceSuccess");
                handler.onComplete();
                if (handler.replaceStartCallback != null) {
                    handler.replaceStartCallback.onSuccess();
                }
                handler.replaceStartCallback = null;
            } else {
                handler.indicateDeviceReplaceFailure(new LyricError("", ""));
            }
        }
    }

    /**
     * Ends the stop flow: ZWaveMode.Disable means success and any other mode fails it. Both
     * outcomes clear the transaction id and the replacing flag.
     */
    public void checkIfDeviceInDisableMode(final DeviceStateManager deviceStateManager) {
        Logger2.debug(TAG, "checkIfDeviceInDisableMode : " + deviceStateManager.statusInfo.controllerInfo);
        boolean isZwaveDisable = false;
        if (deviceStateManager.statusInfo.controllerInfo == ZWaveMode.Disable) {
            isZwaveDisable = true;
        }
        if (isZwaveDisable) {
            Logger2.info(TAG, "indicateReplaceStopSuccess");
            ZwaveModel.INSTANCE.transactionId = "";
            this.replacing = false;
            if (this.replaceCallback != null) {
                this.replaceCallback.onSuccess();
            }
            this.replaceCallback = null;
        } else {
            this.stopReplaceWithFailure();
        }
    }

    /**
     * Resets the failure streak and schedules the signal timer with delay 0, so the first poll
     * starts from the timer callback rather than inline.
     */
    public void startDeviceReplace(final StateCallbackDispatcher stateCallbackDispatcher) {
        Logger2.info(TAG, "startDeviceReplace");
        this.fetchFailureCount = 0;
        this.replaceStartCallback = stateCallbackDispatcher;
        Logger2.debug(TAG, "startSignalRTimer");
        if (this.timer != null) {
            this.timer.schedule(0, "ZWave_Signal_R_timeout");
        }
    }

    public void indicateDeviceReplaceFailure(final LyricError lyricError) {
        Logger2.info(TAG, "indicateDeviceReplaceFailure");
        // Timers are stopped before the callback is notified, so a failure also ends polling.
        this.onComplete();
        if (this.replaceStartCallback != null) {
            this.replaceStartCallback.onFailure(lyricError);
        }
        this.replaceStartCallback = null;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new ReplaceDeviceFragment();
    }

    public void stopSignalRTimer() {
        Logger2.debug(TAG, "stopSignalRTimer");
        if (this.timer != null) {
            this.timer.cancel("ZWave_Signal_R_timeout");
        }
    }

    public void stopDevicePollTimer() {
        Logger2.debug(TAG, "stopDevicePollTimer");
        if (this.timer != null) {
            this.timer.cancel("ZWave_Device_Poll");
        }
    }

    public void stopReplaceWithFailure() {
        Logger2.info(TAG, "indicateReplaceStopFailure");
        // Clearing the transaction id means later events for the old transaction no longer match
        // the model in onError2, onDataReceived or onStatusChanged.
        ZwaveModel.INSTANCE.transactionId = "";
        this.replacing = false;
        if (this.replaceCallback != null) {
            this.replaceCallback.onFailure(new LyricError("", ""));
        }
        this.replaceCallback = null;
    }

    @Override
    public void onHandlerUtilitComplete(final String tag) {
        String str = LogUtils.concatTwo("onHandlerUtilitComplete : tag ", tag);
        Logger2.debug(TAG, str);
        // Both tags lead to the same fetch through pollListener. The signal timeout also cancels
        // any pending poll, so the next poll is scheduled only by checkIfDeviceReplaced.
        switch (tag) {
            case "ZWave_Signal_R_timeout":
                this.stopSignalRTimer();
                this.stopDevicePollTimer();
                Logger2.debug(TAG, "startDevicePolling");
                this.deviceService.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, this.pollListener);
                break;
            case "ZWave_Device_Poll":
                this.stopDevicePollTimer();
                Logger2.debug(TAG, "startDevicePolling");
                this.deviceService.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, this.pollListener);
                break;
        }
    }

    /**
     * Success responses that carry only a name are ignored; the stop flow advances through onData
     * and the transaction events.
     */
    @Override
    public void onSuccess(HasReadableName hasReadableName) {}

    @Override
    public void onComplete() {
        Logger2.debug(TAG, "onComplete");
        this.stopSignalRTimer();
        this.stopDevicePollTimer();
    }

}
