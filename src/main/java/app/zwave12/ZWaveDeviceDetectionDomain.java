/*
 * Runs two Z-Wave workflows that share ZwaveModel.INSTANCE: detecting that the model's device has
 * been added, and confirming that inclusion has stopped. Detection starts in startDeviceDetection,
 * which schedules the "ZWave_Signal_R_timeout" task with no delay. When a tagged task fires,
 * onHandlerUtilitComplete fetches the device through devicePollCallback. That callback hands the
 * result to checkIfZwaveDeviceAdded, which either reports success or schedules "ZWave_Device_Poll"
 * 3000 ms later, up to 20 times. The stop workflow is driven by REST and transaction callbacks and
 * ends in checkDisableMode or indicateInclusionStopFailure. Each workflow reports through its own
 * ZWaveResultCallback, which is cleared after it is called.
 */
package app.zwave12;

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
import app.device2.DeviceType2;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceStore;
import app.devicetype.DeviceTypeResolver;
import discovery.DiscoveredAutomationDevice;
import app.devicestate2.DeviceRegistry;
import app.error.HasReadableName;
import logging.Logger2;
import network.ErrorResponse;
import app.response.TransactionResultModel;
import app.signalr4.NotificationListener;
import app.util.StringHelper;
import app.text.TextHelper;
import app.solratec.StateCallbackDispatcher;
import app.zwave2.ZWaveMode;
import callback.ZWaveResultCallback;
import app.crash.report.DeviceHelper;
import json.elements.JsonParser;
import security.actions.SecuritySensorAction;
import statusenum.ResourceType;
import zwave.diy.DeviceProvisioningFragment;
import zwave.flow.ZwaveModel;

/**
 * This class lays the internals for device detection &
 * inclusion stop workflow
 */
public class ZWaveDeviceDetectionDomain extends DiyStepLogic
        implements RequestCallback, NotificationListener, HandlerCompleteListener {
    public static final String TAG = "ZWAVE : " + ZWaveDeviceDetectionDomain.class.
            getSimpleName();
    /**
     * Counts fetch failures in a row while polling. startDeviceDetection and every successful poll
     * fetch reset it, and ZWaveDetectionCallback compares it with 6.
     */
    public int fetchFailureCount = 0;
    /**
     * Counts the polls scheduled in the current run. checkIfZwaveDeviceAdded stops at 20, so one
     * run schedules at most 20 follow-up polls, 3000 ms apart.
     */
    public int pollCount = 0;
    /**
     * Marks an inclusion stop in progress. Both callback modes test it to decide whether to act,
     * and every stop outcome clears it.
     */
    public boolean inclusionActive = false;
    /**
     * The mode 0 instance, used for detection polling. deviceFetchCallback, in mode 1, handles the
     * fetch made after a stop transaction times out.
     */
    public final ZWaveDetectionCallback devicePollCallback =
            new ZWaveDetectionCallback(this,
                    0);
    public final ZWaveDetectionCallback deviceFetchCallback =
            new ZWaveDetectionCallback(this,
                    1);
    /**
     * Timer tasks are named by string tags. onHandlerUtilitComplete receives the tag when a task
     * fires, and the same tags are used to cancel tasks.
     */
    public final DelayedTaskScheduler timer = new DelayedTaskScheduler(this);
    public final GraniteRestFacade requestHandler = new GraniteRestFacade();
    public ZWaveResultCallback inclusionCallback;
    public ZWaveResultCallback detectionCallback;
    public final DeviceHelper deviceService = DeviceHelper.INSTANCE;
    public final TransactionRegistry transactionTimer = TransactionRegistry.INSTANCE;

    @Override
    public final void onHandlerUtilitComplete(String tag) {
        String message = StringHelper.concat("onHandlerUtilitComplete : tag ", tag);
        Logger2.debug(TAG, message);
        // Both known tags lead to the same device fetch through devicePollCallback, after the
        // matching tasks are cancelled. Any other tag is only logged.
        boolean isSignalRTimeout = tag.equals("ZWave_Signal_R_timeout");
        ZWaveDetectionCallback pollCallback = devicePollCallback;
        if (!isSignalRTimeout) {
            if (tag.equals("ZWave_Device_Poll")) {
                this.stopDevicePollTimer();
                Logger2.debug(TAG, "startDevicePolling");
                String deviceId = ZwaveModel.INSTANCE.deviceId;
                DeviceHelper.loadSecurityDevice(deviceId, pollCallback);
            }
        } else {
            this.stopSignalRTimer();
            this.stopDevicePollTimer();
            Logger2.debug(TAG, "startDevicePolling");
            String deviceId = ZwaveModel.INSTANCE.deviceId;
            DeviceHelper.loadSecurityDevice(deviceId, pollCallback);
        }
    }

    @Override
    public final void onData(EmptyResponse responseData) {
        // The response has to be a TransactionResultModel; any other EmptyResponse makes this cast
        // throw ClassCastException.
        TransactionResultModel response = (TransactionResultModel) responseData;
        Logger2.info(TAG, "onData() TransactionIDResp : "
                + response.transactionResult.mTransactionId);
        // Only a stop-discovery response starts the 10000 ms transaction timeout. Its id is saved
        // in the shared model so later transaction callbacks can be matched against it.
        if (SecuritySensorAction.STOP_DISCOVERY.equals(response.source)) {
            ZwaveModel.INSTANCE.transactionId =
                    response.transactionResult.mTransactionId;
            String transId = ZwaveModel.INSTANCE.transactionId;
            transactionTimer.addNewTransaction(transId,
                    this, 10000);
        }
    }
    @Override
    public final void onError(HasReadableName endPoint, ErrorResponse errorL) {
        Logger2.info(TAG, "onError");
        // Errors from other endpoints are only logged.
        if (SecuritySensorAction.STOP_DISCOVERY.equals(endPoint)) {
            //Inclusion Failure
            indicateInclusionStopFailure();
        }
    }
    @Override
    public final void onSuccess(HasReadableName endPoint) {
    }
    @Override
    public final void onStatusChanged(String transactionId) {
        String message = StringHelper.concat("transactionTimeout; ", transactionId);
        Logger2.info(TAG, message);
        ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
        // When the current stop transaction times out, the device is fetched directly and
        // deviceFetchCallback decides the outcome from its controller mode. Timeouts of other
        // transactions are ignored.
        if (transactionId.equalsIgnoreCase(zwaveModel.transactionId)) {
            String deviceId = zwaveModel.deviceId;
            DeviceHelper.loadSecurityDevice(
                    deviceId, deviceFetchCallback);
        }
    }
    @Override
    public final void onError2(String transactionId, LyricError error) {
        String message = StringHelper.concatToBuilder("transactionError : transactionId : ",
                transactionId, " Error : ").append(error.mMessage).toString();
        Logger2.info(TAG, message);
        // Only errors for the transaction stored in the model end the stop attempt; other errors
        // are only logged.
        if (transactionId
                .equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            //Inclusion Failure
            indicateInclusionStopFailure();
        }
    }
    @Override
    public final void onDataReceived(x_2 telemetry,
            String transactionId) {
        String message = StringHelper.concat("transactionCompletion : transactionId = ", transactionId);
        Logger2.info(TAG, message);
        DeviceRegistry deviceRegistry = DeviceStore.getRegistry();
        Object id = telemetry.b;
        DeviceStateManager device = (DeviceStateManager) deviceRegistry.getByKey((String) id);
        if (device != null) {
            ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
            // Success handling needs both the expected device and the current transaction. A
            // mismatch, or a device missing from the registry, ends the stop attempt as failed.
            if (device.deviceId.equalsIgnoreCase(zwaveModel.deviceId)
                    && transactionId.equalsIgnoreCase(zwaveModel.transactionId)) {
                String mArgs = (String) telemetry.f;
                TextHelper.appendAndLog(new StringBuilder("parseSignalRResponse : "), mArgs, TAG);
                // Only a System resource update carries device details. Those are parsed into
                // SecurityDeviceDetailsResponse and applied to the device before its mode is
                // checked. Other resource types are logged and otherwise ignored.
                if (ResourceType.System.equals((ResourceType) telemetry.c)) {
                    DeviceHelper.applyDeviceDetails(device,
                            (new JsonParser())
                                    .parse(SecurityDeviceDetailsResponse.class,
                                            (String) telemetry.f));
                    this.checkDisableMode(device);
                }
            } else {
                StringBuilder mismatchMessage = new StringBuilder();
                mismatchMessage.append(
                        "transactionCompletion device mismatch expected[");
                mismatchMessage.append(zwaveModel.toString());
                mismatchMessage.append("] but received[");
                mismatchMessage.append(device.deviceId);
                mismatchMessage.append("]");
                Logger2.warn(TAG, mismatchMessage.toString());
                indicateInclusionStopFailure();
            }
        } else {
            Logger2.warn(TAG, "transactionCompletion but device is null");
            indicateInclusionStopFailure();
        }
    }
    @Override
    public final void onComplete() {
        Logger2.debug(TAG, "onComplete");
        // Cancels both timers and drops both callbacks, so results that arrive after this have no
        // caller to notify.
        stopTimers5();
        inclusionCallback = null;
        detectionCallback = null;
    }
    public final void startDeviceDetection(ZWaveResultCallback callback) {
        Logger2.info(TAG, "startDeviceDetection");
        // Resetting both counters gives each detection run its own limits of 6 failures and 20
        // polls.
        this.fetchFailureCount = 0;
        this.pollCount = 0;
        this.detectionCallback = callback;
        Logger2.debug(TAG, "startSignalRTimer");
        DelayedTaskScheduler scheduler = timer;
        if (scheduler != null) {
            // With zero delay, the first fetch runs through onHandlerUtilitComplete as soon as the
            // scheduler fires the task.
            scheduler.schedule(0, "ZWave_Signal_R_timeout");
        }
    }

    /**
     * Success needs the device in the registry and online, a pending discovered device with
     * a state, and a piId or ssnId. An included device records piId; one seeking a DSK records
     * ssnId and flags that an authentication PIN is needed.
     */
    public static void checkIfZwaveDeviceAdded(ZWaveDeviceDetectionDomain domain) {
        Logger2.debug(TAG, "checkIfZwaveDeviceAdded");
        DeviceRegistry registry = DeviceStore.getRegistry();
        ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
        DeviceStateManager device = (DeviceStateManager) registry.getByKey(zwaveModel.deviceId);
        boolean retVal = false;
        // The device has to be in the registry and visible. Otherwise retVal stays false and a
        // retry is scheduled without a warning.
        if (device != null && device.visible) {
            DiscoveredAutomationDevice discoveredDevice =
                    (DiscoveredAutomationDevice) device.pendingList.getFirstItem();
            if (discoveredDevice != null) {
                StateCallbackDispatcher state = discoveredDevice.state;
                if (state != null) {
                    String ssnId = discoveredDevice.nodeId;
                    String piId = discoveredDevice.id;
                    if (piId != null || ssnId != null) {
                        Logger2.info(TAG,
                                "isDeviceFound discoveredDevice : " + discoveredDevice.toString());
                        if (state.isDeviceIncluded()) {
                            zwaveModel.zwaveDeviceId = piId;
                            retVal = true;
                        } else if (state.isAwaitingSecurityInput()) {
                            zwaveModel.authenticationPinNeeded = true;
                            zwaveModel.zwaveDeviceId = ssnId;
                            retVal = true;
                        }
                        // The device type is recorded whenever either id is present, even if
                        // neither state check passes and retVal stays false.
                        zwaveModel.zwaveDeviceType = DeviceTypeResolver.getDeviceType(
                                (DeviceType2) discoveredDevice.deviceInfo.deviceType);
                    } else {
                        Logger2.warn(TAG, "isDeviceFound invalid response");
                    }
                } else {
                    Logger2.warn(TAG, "isDeviceFound invalid response");
                }
            } else {
                Logger2.warn(TAG, "isDeviceFound invalid response");
            }
        }
        Logger2.info(TAG, "isDeviceFound retVal : " + retVal);
        if (retVal) {
            Logger2.info(TAG, "indicateDeviceDetectionSuccess");
            // On success the timers are stopped before the callback runs, and the callback is
            // cleared afterwards, so a later poll result has nobody to notify.
            domain.stopTimers5();
            ZWaveResultCallback callback = domain.detectionCallback;
            if (callback != null) {
                callback.onSuccess();
            }
            domain.detectionCallback = null;
        } else {
            // Example: with pollCount at 0 through 19, each check increments it and schedules a
            // poll 3000 ms later. A check that finds it at 20 fails detection with an empty error
            // instead.
            if (domain.pollCount == 20) {
                Logger2.debug(TAG,
                        "Polling count reached Max Count");
                domain.indicateDeviceDetectionFailure(new LyricError("", ""));
            } else {
                Logger2.debug(TAG, "Polling count " + domain.pollCount);
                domain.pollCount++;
                domain.stopSignalRTimer();
                domain.stopDevicePollTimer();
                Logger2.debug(TAG, "startDevicePollTimer");
                DelayedTaskScheduler scheduler = domain.timer;
                if (scheduler != null) {
                    scheduler.schedule(3000, "ZWave_Device_Poll");
                }
            }
        }
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new DeviceProvisioningFragment();
    }
    public final void indicateDeviceDetectionFailure(LyricError error) {
        Logger2.info(TAG, "indicateDeviceDetectionFailure");
        // Polling stops before the callback receives the error, so the failure is the last outcome
        // of the run.
        stopTimers5();
        ZWaveResultCallback callback = this.detectionCallback;
        if (callback != null) {
            callback.onFailure(error);
        }
        this.detectionCallback = null;
    }
    public final void stopSignalRTimer() {
        Logger2.debug(TAG, "stopSignalRTimer");
        DelayedTaskScheduler scheduler = timer;
        if (scheduler != null) {
            scheduler.cancel("ZWave_Signal_R_timeout");
        }
    }
    public final void stopDevicePollTimer() {
        Logger2.debug(TAG, "stopDevicePollTimer");
        DelayedTaskScheduler scheduler = timer;
        if (scheduler != null) {
            scheduler.cancel("ZWave_Device_Poll");
        }
    }
    /**
     * Cancels both tagged tasks. It runs before any detection outcome is reported and in
     * onComplete.
     */
    public final void stopTimers5() {
        String stopTimers = "stopTimers()";
        Logger2.debug(TAG, stopTimers);
        this.stopSignalRTimer();
        this.stopDevicePollTimer();
    }
    public final void checkDisableMode(DeviceStateManager device) {
        Logger2.debug(TAG,
                "checkIfDeviceInDisableMode : " + device.statusInfo.controllerInfo);
        // Only ZWaveMode.Disable counts as stopped. Any other mode, including null, is reported as
        // a failure.
        boolean disabled = device.statusInfo.controllerInfo == ZWaveMode.Disable;
        if (disabled) {
            //Inclusion stop success
            Logger2.info(TAG, "indicateInclusionStopSuccess");
            ZwaveModel.INSTANCE.transactionId = "";
            this.inclusionActive = false;
            ZWaveResultCallback callback = this.inclusionCallback;
            if (callback != null) {
                callback.onSuccess();
            }
            this.inclusionCallback = null;
        } else {
            //Inclusion Failure
            indicateInclusionStopFailure();
        }
    }
    /**
     * Shared failure exit for every stop path: it clears the stored transaction id and
     * inclusionActive, then reports an empty LyricError and drops the callback.
     */
    public final void indicateInclusionStopFailure() {
        Logger2.info(TAG, "indicateInclusionStopFailure");
        ZwaveModel.INSTANCE.transactionId = "";
        this.inclusionActive = false;
        ZWaveResultCallback callback = this.inclusionCallback;
        if (callback != null) {
            callback.onFailure(new LyricError("", ""));
        }
        this.inclusionCallback = null;
    }
    public ZWaveDeviceDetectionDomain(DiySection stepModel) {
        super(stepModel);
    }
}
