/*
 * Runs the add (inclusion) step of a Z-Wave DIY flow. It keeps fetching the controller device
 * until the first pending discovery entry shows the new device included, or waiting for a security
 * PIN. Detection starts with a zero-delay scheduled task, and each elapsed task fetches the
 * device. checkIfDeviceAdded then either reports the outcome or schedules another fetch after
 * 3000, up to a poll limit. A separate path tracks the STOP_DISCOVERY transaction from onData to
 * onDataReceived, onError2 or onStatusChanged and reports through stopCallback.
 * ZwaveModel.INSTANCE is the shared store for the device id, the transaction id and the detected
 * device details.
 */
package zwave;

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

import app.editor.ZWaveInclusionFragment;

import activitylog.TransactionRegistry;

import callback.ZWaveResultCallback;

import app.devicestate2.DeviceRegistry;

import app.devicestate2.DeviceStateManager;


import discovery.DiscoveredAutomationDevice;

import app.dispatch2.BaseReceiverHolder;

import app.diy3.JsonUtils;

import app.error.HasReadableName;

import network.ErrorResponse;

import logging.Logger2;

import app.solratec.StateCallbackDispatcher;

import app.response.TransactionResultModel;

import app.signalr4.NotificationListener;

import app.zwave12.ZWaveDeviceDetectionDomain;

import app.zwave2.ZWaveMode;

import app.crash.report.DeviceHelper;

import json.elements.JsonParser;

import security.actions.SecuritySensorAction;

import statusenum.ResourceType;

import zwave.flow.ZwaveModel;

/**
 * One object fills three roles: REST callback for the stop request, listener for the registered
 * stop transaction, and listener for the scheduler's two task tags.
 */
public final class ZwaveAddDevice extends DiyStepLogic implements RequestCallback, NotificationListener, HandlerCompleteListener {
    public static final String TAG = "ZWAVE : ".concat(ZWaveDeviceDetectionDomain.class.getSimpleName());
    /**
     * Tag of the repeating poll task. The first task of a run uses the separate
     * "ZWave_Signal_R_timeout" tag, and onHandlerUtilitComplete dispatches on both.
     */
    private static final String TIMER_TAG = "ZWave_Device_Poll";
    public final GraniteRestFacade restClient;
    public final DeviceHelper deviceController;
    public final TransactionRegistry discoveryService;
    public final DelayedTaskScheduler timer;
    /**
     * Gets at most one success or failure per detection run, because every outcome path sets it to
     * null right after calling it.
     */
    public ZWaveResultCallback detectionCallback;
    /**
     * Outcome listener for stopping discovery. It is settled by checkIfDeviceInDisableMode or
     * indicateStopFailure and then dropped.
     */
    public ZWaveResultCallback stopCallback;
    public int signalRCount = 0;
    /**
     * Number of polls rescheduled in the current run. startDeviceDetection resets it to 0, and
     * checkIfDeviceAdded compares it with 20 before scheduling another.
     */
    public int pollCount = 0;
    /** Consecutive failed device fetches while detecting; DeviceFetchCallback counts and resets it. */
    public int fetchFailureCount = 0;
    /**
     * Cleared whenever the stop flow ends, whether it succeeded or failed.
     */
    public boolean stopping = false;
    /**
     * Takes the results of fetches started by either timer tag (mode 0).
     */
    public final DeviceFetchCallback devicePollHandler = new DeviceFetchCallback(this, 0);
    /**
     * Takes the result of the fetch made when the stored stop transaction reports through
     * onStatusChanged (mode 1).
     */
    public final DeviceFetchCallback signalRHandler = new DeviceFetchCallback(this, 1);

    public ZwaveAddDevice(
            DiySection section) {
        super(section);
        restClient = new GraniteRestFacade();
        deviceController = DeviceHelper.INSTANCE;
        discoveryService = TransactionRegistry.INSTANCE;
        // The scheduler gets this object as its listener, so each elapsed task comes back through
        // onHandlerUtilitComplete with its tag.
        timer = new DelayedTaskScheduler(this);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        final ZWaveInclusionFragment fragment = new ZWaveInclusionFragment();
        return fragment;
    }

    /**
     * start Detection by starting SignalR
     */
    public void startDeviceDetection(ZWaveResultCallback operationCallback) {
        Logger2.info(TAG, "startDeviceDetection");
        // Resetting the counters here gives a retried detection the full 20 polls again.
        signalRCount = 0;
        pollCount = 0;
        detectionCallback = operationCallback;

        Logger2.debug(TAG, "startSignalRTimer");
        if (timer != null) {
            // With zero delay the first fetch runs as soon as the scheduler fires. It goes through
            // the start-tag branch of onHandlerUtilitComplete, not through checkIfDeviceAdded.
            timer.schedule(0, "ZWave_Signal_R_timeout");
        }
    }

    /**
     * Check if the new device is added to account; otherwise keep polling
     * until the maximum poll count is reached.
     *
     * @param zwaveAddDevice1 the detection logic whose state is updated
     */
    public static void checkIfDeviceAdded(final ZwaveAddDevice zwaveAddDevice1) {
        Logger2.debug(TAG, "checkIfZwaveDeviceAdded");

        // retVal stays false unless an entry passes both checks below. A missing or inactive
        // registry device therefore counts as one more unsuccessful poll.
        boolean retVal = false;
        BaseReceiverHolder deviceIdBaseReceiverHolder2 = DeviceRegistry.getInstance();
        // Reads the registry's copy of the device stored under the flow's device id, not the
        // object a fetch handed back.
        final DeviceStateManager zwaveDevice = (DeviceStateManager) deviceIdBaseReceiverHolder2.getByKey(ZwaveModel.INSTANCE.deviceId);
        if (zwaveDevice != null && zwaveDevice.active) {
            // Only the first pending discovery entry is looked at; any later entries are ignored.
            final DiscoveredAutomationDevice discoveredDevice = (DiscoveredAutomationDevice) zwaveDevice.pendingList.getFirstItem();
            // An entry counts only if it has a state and at least one of id or nodeId.
            if (discoveredDevice != null
                    && discoveredDevice.state != null && (discoveredDevice.id != null || discoveredDevice.nodeId != null)) {
                Logger2.info(TAG, "isDeviceFound discoveredDevice : " + discoveredDevice);
                final StateCallbackDispatcher mDiscoveryState = discoveredDevice.state;
                // If the device is included, its ID comes from id. If it is seeking a DSK,
                // a PIN is needed and the ID comes from nodeId. Any other state keeps
                // polling.
                if (mDiscoveryState.isDeviceIncluded()) {
                    retVal = true;
                    ZwaveModel.INSTANCE.zwaveDeviceId = discoveredDevice.id;
                } else if (mDiscoveryState.isAwaitingSecurityInput()) {
                    retVal = true;
                    ZwaveModel.INSTANCE.authenticationPinNeeded = true;
                    ZwaveModel.INSTANCE.zwaveDeviceId = discoveredDevice.nodeId;
                }
                // The device type is recorded for every valid entry, including one in neither
                // state, whose run keeps polling.
                ZwaveModel.INSTANCE.zwaveDeviceType = app.devicetype.DeviceTypeResolver.getDeviceType(
                        (app.device2.DeviceType2) discoveredDevice.deviceInfo.deviceType);
            } else {
                Logger2.warn(TAG, "isDeviceFound invalid response");
            }
        }

        Logger2.info(TAG, "isDeviceFound retVal : " + retVal);
        if (retVal) {
            Logger2.info(TAG, "indicateDeviceDetectionSuccess");
            // Both timers are cancelled before the callback runs, so no queued poll reaches this
            // method again after success.
            zwaveAddDevice1.stopTimers2();
            if (zwaveAddDevice1.detectionCallback != null) {
                zwaveAddDevice1.detectionCallback.onSuccess();
            }
            zwaveAddDevice1.detectionCallback = null;
        } else if (zwaveAddDevice1.pollCount == 20) {
            Logger2.debug(TAG, "Polling count reached Max Count");
            LyricError error = new LyricError("", "");
            zwaveAddDevice1.indicateDetectionFailure(error);
        } else {
            Logger2.debug(TAG, "Polling count " + zwaveAddDevice1.pollCount);
            zwaveAddDevice1.pollCount = zwaveAddDevice1.pollCount + 1;
            // Both tags are cleared before the next poll is scheduled under TIMER_TAG, so the run
            // continues from that single scheduled poll.
            zwaveAddDevice1.stopSignalRTimer();
            zwaveAddDevice1.stopDevicePollTimer();
            Logger2.debug(TAG, "startDevicePollTimer");
            if (zwaveAddDevice1.timer != null) {
                zwaveAddDevice1.timer.schedule(3000, TIMER_TAG);
            }
        }
    }

    /**
     * Common end of a failed detection: stop both timers, report once, then drop the callback so a
     * late timer or fetch cannot report again.
     */
    public void indicateDetectionFailure(final LyricError error) {
        Logger2.info(TAG, "indicateDeviceDetectionFailure");
        stopTimers2();
        if (detectionCallback != null) {
            detectionCallback.onFailure(error);
        }
        detectionCallback = null;
    }

    public void stopSignalRTimer() {
        Logger2.debug(TAG, "stopSignalRTimer");
        if (timer != null) {
            timer.cancel("ZWave_Signal_R_timeout");
        }
    }

    public void stopDevicePollTimer() {
        Logger2.debug(TAG, "stopDevicePollTimer");
        if (timer != null) {
            timer.cancel(TIMER_TAG);
        }
    }

    /**
     * Cancels both tags. Every detection outcome and onComplete go through here.
     */
    public void stopTimers2() {
        Logger2.debug(TAG, "stopTimers()");

        stopSignalRTimer();
        stopDevicePollTimer();
    }

    /**
     * Decides the stop outcome from the device's controller mode. Only ZWaveMode.Disable counts as
     * stopped; any other mode goes to indicateStopFailure. Either way the stored transaction id is
     * cleared and stopping is reset.
     */
    public void checkIfDeviceInDisableMode(final DeviceStateManager updatedDeviceState) {
        Logger2.debug(TAG, "checkIfDeviceInDisableMode : " + updatedDeviceState.statusInfo.controllerInfo);
        if (updatedDeviceState.statusInfo.controllerInfo == ZWaveMode.Disable) {
            Logger2.info(TAG, "indicateInclusionStopSuccess");
            // Clearing the stored id makes events for the finished transaction stop matching in
            // onError2, onStatusChanged and onDataReceived.
            ZwaveModel.INSTANCE.transactionId = "";
            stopping = false;
            if (stopCallback != null) {
                stopCallback.onSuccess();
            }
            stopCallback = null;
        } else {
            indicateStopFailure();
        }
    }

    /**
     * Failure end of the stop flow. It mirrors the success branch of checkIfDeviceInDisableMode:
     * clear the transaction id and stopping, report once, drop the callback.
     */
    public void indicateStopFailure() {
        Logger2.info(TAG, "indicateInclusionStopFailure");
        ZwaveModel.INSTANCE.transactionId = "";
        stopping = false;
        if (stopCallback != null) {
            LyricError error = new LyricError("", "");
            stopCallback.onFailure(error);
        }
        stopCallback = null;
    }

    @Override
    public void onError2(String transactionId, final LyricError error) {
        Logger2.info(TAG, new StringBuilder().append("transactionError : transactionId : ").append(transactionId).append(" Error : ").append(error.mMessage).toString());
        final String zwaveTransactionId = ZwaveModel.INSTANCE.transactionId;
        if (transactionId.equalsIgnoreCase(zwaveTransactionId)) {
            indicateStopFailure();
        }
    }

    @Override
    public void onDataReceived(x_2 transaction, String message) {
        Logger2.info(TAG, new StringBuilder().append("transactionCompletion : transactionId = ").append(message).toString());
        final x_2 deviceIDTupleParam1 = transaction;
        final DeviceStateManager deviceObjID = (DeviceStateManager) DeviceRegistry.getInstance().getByKey((String) deviceIDTupleParam1.b);
        final String transactionIdParam1 = message;
        if (deviceObjID != null) {
            if (deviceObjID.deviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.deviceId) && transactionIdParam1.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
                JsonUtils.logParsedResponse(new StringBuilder("parseSignalRResponse : "), (String) deviceIDTupleParam1.f, TAG);
                // Only a System resource payload (field f) is parsed and applied to the registry
                // device before the mode check. Any other resource type leaves stopCallback
                // unsettled.
                if (ResourceType.System.equals(deviceIDTupleParam1.c)) {
                    final SecurityDeviceDetailsResponse response = new JsonParser().fromJson(SecurityDeviceDetailsResponse.class, (String) deviceIDTupleParam1.f);
                    deviceController.applyDeviceDetails(deviceObjID, response);

                    checkIfDeviceInDisableMode(deviceObjID);
                }
            } else {
                // A device or transaction id that does not match ends the stop flow as a failure
                // instead of waiting.
                Logger2.warn(TAG, new StringBuilder().append("transactionCompletion device mismatch expected[").append(ZwaveModel.INSTANCE).append("] but received[").append(deviceObjID.deviceId).append("]").toString());
                indicateStopFailure();
            }
        } else {
            // No registry entry for the reported key also counts as stop failure.
            Logger2.warn(TAG, "transactionCompletion but device is null");
            indicateStopFailure();
        }
    }

    @Override
    public void onStatusChanged(String transactionId) {
        Logger2.info(TAG, new StringBuilder().append("transactionTimeout; ").append(transactionId).toString());
        final String zwaveTransactionId = ZwaveModel.INSTANCE.transactionId;
        if (transactionId.equalsIgnoreCase(zwaveTransactionId)) {
            deviceController.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, signalRHandler);
        }
    }

    @Override
    public void onComplete() {
        Logger2.debug(TAG, "onComplete");
        stopTimers2();
        stopCallback = null;
        detectionCallback = null;
    }

    @Override
    public void onData(EmptyResponse restResponse) {
        final TransactionResultModel transactionID = (TransactionResultModel) restResponse;
        Logger2.info(TAG, "onData() TransactionIDResp : " + transactionID.transactionResult.mTransactionId);
        if (SecuritySensorAction.STOP_DISCOVERY.equals(transactionID.source)) {
            ZwaveModel.INSTANCE.transactionId = transactionID.transactionResult.mTransactionId;
            discoveryService.addNewTransaction(ZwaveModel.INSTANCE.transactionId, this, 10000);
        }
    }

    @Override
    public void onSuccess(HasReadableName lyricAction) {
    }

    @Override
    public void onError(HasReadableName lyricAction, ErrorResponse lyricError) {
        Logger2.info(TAG, "onError");
        if (SecuritySensorAction.STOP_DISCOVERY.equals(lyricAction)) {
            indicateStopFailure();
        }
    }

    @Override
    public void onHandlerUtilitComplete(String taskTag) {
        Logger2.debug(TAG, new StringBuilder().append("onHandlerUtilitComplete : tag ").append(taskTag).toString());
        switch (taskTag) {
        case "ZWave_Signal_R_timeout":
            stopSignalRTimer();
            stopDevicePollTimer();
            Logger2.debug(TAG, "startDevicePolling");
            deviceController.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, devicePollHandler);
            break;

        case TIMER_TAG:
            stopDevicePollTimer();
            Logger2.debug(TAG, "startDevicePolling");
            deviceController.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, devicePollHandler);
            break;
        }
    }
}
