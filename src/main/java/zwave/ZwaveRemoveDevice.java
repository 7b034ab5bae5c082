/*
 * Runs the removal (exclusion) step. It keeps fetching the controller device while that device
 * reports ZWaveExclusive mode, and once it leaves that mode it decides the outcome from the first
 * pending discovery entry. Scheduled tasks trigger each fetch, and ZwaveFetchCallback in mode 0
 * passes the results to checkIfDeviceRemoved, which reschedules after 5000 while the mode holds. A
 * separate path tracks the STOP_DISCOVERY transaction from onData through onDataReceived, onError2
 * or onStatusChanged and reports through exclusionCallback. failureCount and cancelling are shared
 * with ZwaveFetchCallback, and ZwaveModel.INSTANCE holds the device and transaction ids.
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

import app.editor.ZWaveExclusionFragment;

import activitylog.TransactionRegistry;

import callback.ZWaveResultCallback;

import app.devicestate2.DeviceRegistry;

import app.devicestate2.DeviceStateManager;

import app.device2.InclusionStatus;

import discovery.DiscoveredAutomationDevice;

import app.dispatch2.BaseReceiverHolder;

import app.diy3.JsonUtils;

import app.error.HasReadableName;

import network.ErrorResponse;

import logging.Logger2;

import app.response.TransactionResultModel;

import app.signalr4.NotificationListener;

import app.zwave2.ZWaveMode;

import app.crash.report.DeviceHelper;

import json.elements.JsonParser;

import security.actions.SecuritySensorAction;

import statusenum.ResourceType;

import zwave.flow.ZwaveModel;

/**
 * DIY logic for device delete/exclusion of security devices.
 */
public final class ZwaveRemoveDevice extends DiyStepLogic implements RequestCallback, NotificationListener, HandlerCompleteListener {
    public static final String TAG = "ZWAVE : ".concat(ZwaveRemoveDevice.class.getSimpleName());
    private static final String TIMER_TAG = "ZWave_Device_Poll";
    public final GraniteRestFacade restClient;
    public final DeviceHelper deviceController;
    public final TransactionRegistry discoveryService;
    public final DelayedTaskScheduler timer;
    /**
     * Gets at most one removal outcome per run; every outcome path sets it to null after calling
     * it.
     */
    public ZWaveResultCallback removalCallback;
    /**
     * Outcome listener for stopping exclusion. checkIfDeviceInDisableMode or
     * indicateExclusionStopFailure settles it.
     */
    public ZWaveResultCallback exclusionCallback;
    /**
     * Consecutive failed fetches. startDeviceRemoval and any successful fetch reset it, and the
     * sixth failure ends the removal.
     */
    public int failureCount = 0;
    /**
     * While true, removal poll results are ignored and stop-path fetch results are acted on. Both
     * stop outcomes clear it.
     */
    public boolean cancelling = false;
    /**
     * Takes results of fetches started by either timer tag (mode 0).
     */
    public final ZwaveFetchCallback devicePollHandler = new ZwaveFetchCallback(this, 0);
    /**
     * Takes the result of the fetch made when the stored stop transaction reports through
     * onStatusChanged.
     */
    public final ZwaveFetchCallback signalRHandler = new ZwaveFetchCallback(this, 1);

    public ZwaveRemoveDevice(
            DiySection section) {
        super(section);
        restClient = new GraniteRestFacade();
        deviceController = DeviceHelper.INSTANCE;
        discoveryService = TransactionRegistry.INSTANCE;
        // With this object as listener, each elapsed task returns through onHandlerUtilitComplete
        // with its tag.
        timer = new DelayedTaskScheduler(this);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new ZWaveExclusionFragment();
    }

    /**
     * start Removal by starting SignalR
     */
    public void startDeviceRemoval(ZWaveResultCallback operationCallback) {
        Logger2.info(TAG, "startDeviceRemoval");
        // A new run starts with no failures counted, so it gets all six tries.
        failureCount = 0;
        removalCallback = operationCallback;

        Logger2.debug(TAG, "startSignalRTimer");
        if (timer != null) {
            // A zero delay makes the first fetch run right away, through the start-tag branch of
            // onHandlerUtilitComplete.
            timer.schedule(0, "ZWave_Signal_R_timeout");
        }
    }

    /**
     * Keeps polling while the device is still in exclusive mode, otherwise
     * checks whether the device was excluded.
     */
    public void checkIfDeviceRemoved(final DeviceStateManager updatedDeviceState) {
        Logger2.info(TAG, "checkIfZwaveDeviceRemoved");
        Logger2.debug(TAG, "checkIfDeviceInExclusiveMode : " + updatedDeviceState.statusInfo.controllerInfo);
        // While the controller still reports exclusive mode, nothing is decided: another poll is
        // scheduled and the method returns. This path has no poll count; only six consecutive
        // fetch failures, counted in ZwaveFetchCallback, end it.
        if (updatedDeviceState.statusInfo.controllerInfo == ZWaveMode.ZWaveExclusive) {
            // Both tags are cleared before scheduling under TIMER_TAG, so the run continues from
            // that single poll.
            stopSignalRTimer();
            stopDevicePollTimer();
            Logger2.debug(TAG, "startDevicePollTimer");
            if (timer != null) {
                timer.schedule(5000, TIMER_TAG);
            }
            return;
        }

        boolean isDeviceRemoved = false;
        BaseReceiverHolder deviceIdBaseReceiverHolder4 = DeviceRegistry.getInstance();
        // Past the mode check, updatedDeviceState is no longer used. Success is judged from the
        // registry's copy stored under the flow's device id.
        final DeviceStateManager zwaveDevice = (DeviceStateManager) deviceIdBaseReceiverHolder4.getByKey(ZwaveModel.INSTANCE.deviceId);
        if (zwaveDevice != null && zwaveDevice.active) {
            final DiscoveredAutomationDevice discoveredDevice = (DiscoveredAutomationDevice) zwaveDevice.pendingList.getFirstItem();
            // Only the first pending entry counts, and only a target of
            // InclusionStatus.DeviceExcluded means removed.
            if (discoveredDevice != null
                    && discoveredDevice.state != null
                    && discoveredDevice.state.target == InclusionStatus.DeviceExcluded) {
                isDeviceRemoved = true;
                // The excluded device's ID is taken from nodeId.
                ZwaveModel.INSTANCE.zwaveDeviceId = discoveredDevice.nodeId;
            } else {
                Logger2.warn(TAG, "isDeviceRemoved invalid response");
            }
        }

        Logger2.info(TAG, "isDeviceRemoved retVal : " + isDeviceRemoved);
        if (isDeviceRemoved) {
            Logger2.info(TAG, "indicateDeviceRemovalSuccess");
            stopTimers3();
            if (removalCallback != null) {
                removalCallback.onSuccess();
            }
            removalCallback = null;
        } else {
            LyricError error = new LyricError("", "");
            indicateRemovalFailure(error);
        }
    }

    /**
     * Common end of a failed removal: stop both timers, report once, then drop the callback so
     * late polls cannot report again.
     */
    public void indicateRemovalFailure(final LyricError error) {
        Logger2.info(TAG, "indicateDeviceRemovalFailure");
        stopTimers3();
        if (removalCallback != null) {
            removalCallback.onFailure(error);
        }
        removalCallback = null;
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
     * Cancels both tags. Used by every removal outcome and by onComplete.
     */
    public void stopTimers3() {
        Logger2.debug(TAG, "stopTimers()");
        stopSignalRTimer();
        stopDevicePollTimer();
    }

    @Override
    public void onComplete() {
        Logger2.debug(TAG, "onComplete");
        stopTimers3();
        exclusionCallback = null;
        removalCallback = null;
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
            indicateExclusionStopFailure();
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

    /**
     * Only ZWaveMode.Disable counts as a stopped exclusion; any other mode reports stop failure.
     * On success the transaction id and cancelling are cleared before the callback runs.
     */
    public void checkIfDeviceInDisableMode(final DeviceStateManager updatedDeviceState) {
        Logger2.debug(TAG, "checkIfDeviceInDisableMode : " + updatedDeviceState.statusInfo.controllerInfo);
        if (updatedDeviceState.statusInfo.controllerInfo == ZWaveMode.Disable) {
            Logger2.info(TAG, "indicateExclusionStopSuccess");
            // Clearing the id stops later events for this transaction from matching in onError2,
            // onStatusChanged and onDataReceived.
            ZwaveModel.INSTANCE.transactionId = "";
            cancelling = false;
            if (exclusionCallback != null) {
                exclusionCallback.onSuccess();
            }
            exclusionCallback = null;
        } else {
            indicateExclusionStopFailure();
        }
    }

    /**
     * Failure end of the stop flow: clear the stored id and cancelling, report once, drop
     * exclusionCallback.
     */
    public void indicateExclusionStopFailure() {
        Logger2.info(TAG, "indicateExclusionStopFailure");
        ZwaveModel.INSTANCE.transactionId = "";
        cancelling = false;
        if (exclusionCallback != null) {
            LyricError error = new LyricError("", "");
            exclusionCallback.onFailure(error);
        }
        exclusionCallback = null;
    }

    @Override
    public void onError2(String transactionId, final LyricError error) {
        Logger2.info(TAG, new StringBuilder().append("transactionError : transactionId : ").append(transactionId).append(" Error : ").append(error.mMessage).toString());
        final String zwaveTransactionId = ZwaveModel.INSTANCE.transactionId;
        if (transactionId.equalsIgnoreCase(zwaveTransactionId)) {
            indicateExclusionStopFailure();
        }
    }

    @Override
    public void onDataReceived(x_2 transaction, String message) {
        Logger2.info(TAG, "transactionCompletion");
        final x_2 deviceIDTupleParam1 = transaction;
        final DeviceStateManager deviceObjID = (DeviceStateManager) DeviceRegistry.getInstance().getByKey((String) deviceIDTupleParam1.b);
        final String transactionIdParam1 = message;
        if (deviceObjID != null) {
            if (deviceObjID.deviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.deviceId) && transactionIdParam1.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
                JsonUtils.logParsedResponse(new StringBuilder("parseSignalRResponse : "), (String) deviceIDTupleParam1.f, TAG);
                // Only a System resource payload from field f is parsed and applied before the
                // mode check. Other resource types leave exclusionCallback pending.
                if (ResourceType.System.equals(deviceIDTupleParam1.c)) {
                    final SecurityDeviceDetailsResponse response = new JsonParser().fromJson(SecurityDeviceDetailsResponse.class, (String) deviceIDTupleParam1.f);
                    deviceController.applyDeviceDetails(deviceObjID, response);

                    checkIfDeviceInDisableMode(deviceObjID);
                }
            } else {
                // Any mismatch of device or transaction ends the stop flow as failure.
                Logger2.warn(TAG, new StringBuilder().append("transactionCompletion device mismatch expected[").append(ZwaveModel.INSTANCE).append("] but received[").append(deviceObjID.deviceId).append("]").toString());
                indicateExclusionStopFailure();
            }
        } else {
            // A reported key with no registry entry also ends it as failure.
            Logger2.warn(TAG, "transactionCompletion but device is null");
            indicateExclusionStopFailure();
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
}
