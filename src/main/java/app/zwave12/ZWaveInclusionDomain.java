/*
 * Drives the start of Z-Wave inclusion for the device in ZwaveModel.INSTANCE. A START_DISCOVERY
 * response to onData stores the transaction id, registers a 15000 ms transaction and subscribes to
 * DeviceStateManager events. Outcomes can then come from a matching transaction completion, a
 * device event in inclusion mode, or a direct fetch after a timeout, with this object acting as
 * its own fetch callback. Every outcome passes through indicateInclusionSuccess or
 * indicateInclusionFailure. Both clear the stored id, unsubscribe and cancel the transaction, then
 * call and clear the result callback, so only the first outcome reaches it.
 */
package app.zwave12;

import androidx.appcompat.widget.x_2;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import activitylog.TransactionRegistry;
import callbacks.CoverTamperCallback;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceStore;
import app.error.HasReadableName;
import events.EventBus;
import events.EventSubscriber;
import logging.Logger2;
import network.ErrorResponse;
import app.response.TransactionResultModel;
import app.signalr4.NotificationListener;
import app.util.StringHelper;
import app.text.TextHelper;
import app.zwave2.ZWaveMode;
import callback.ZWaveResultCallback;
import app.crash.report.DeviceHelper;
import security.actions.SecuritySensorAction;
import zwave.diy.ZWaveConfigureFragment;
import zwave.flow.ZwaveModel;

/**
 * This class is responsible for the Z-Wave inclusion
 * logic covering the overall workflow
 */
public class ZWaveInclusionDomain extends DiyStepLogic implements
        RequestCallback, NotificationListener, CoverTamperCallback,
        EventSubscriber {
    public static final String TAG = "ZWAVE : " + ZWaveInclusionDomain.class.
            getSimpleName();
    /**
     * Result callback for the current run; it is cleared after one success or failure report.
     */
    public ZWaveResultCallback callback;
    public final boolean isInclusionMode(DeviceStateManager device) {
        ZWaveMode zwaveMode = device.statusInfo.controllerInfo;
        Logger2.debug(TAG, "checkIfDeviceInDiscoveryMode : " + zwaveMode);
        // Only ZWaveInclusive counts. Null or any other mode returns false, which makes the fetch
        // and completion paths report failure.
        if (device.statusInfo.controllerInfo == ZWaveMode.ZWaveInclusive) {
            return true;
        }
        return false;
    }
    public final void indicateInclusionFailure() {
        Logger2.info(TAG, "indicateInclusionFailure");
        ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
        zwaveModel.transactionId = "";
        // Unsubscribing here ends device events to onPostData once the run has an outcome.
        EventBus.INSTANCE.unsubscribe(DeviceStateManager.class,
                this);
        TransactionRegistry.INSTANCE.cancelTransaction(
                zwaveModel.transactionId);
        ZWaveResultCallback resultCallback = callback;
        if (resultCallback != null) {
            resultCallback.onFailure(new LyricError("", ""));
        }
        callback = null;
    }
    public final void indicateInclusionSuccess() {
        Logger2.info(TAG, "indicateInclusionSuccess");
        ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
        zwaveModel.transactionId = "";
        EventBus.INSTANCE.unsubscribe(DeviceStateManager.class,
                this);
        TransactionRegistry.INSTANCE.cancelTransaction(
                zwaveModel.transactionId);
        ZWaveResultCallback resultCallback = callback;
        if (resultCallback != null) {
            resultCallback.onSuccess();
        }
        callback = null;
    }
    @Override
    public DiyStepFragment getUIFragment() {
        return new ZWaveConfigureFragment();
    }
    @Override
    public final void onSuccess(HasReadableName endPoint) {
    }
    @Override
    public final void onError(HasReadableName endPoint, ErrorResponse error) {
        Logger2.log(TAG + "onError");
        // Errors from other endpoints are only logged, and the run keeps waiting on its
        // transaction.
        if (SecuritySensorAction.START_DISCOVERY.equals(endPoint)) {
            //Inclusion Failure
            indicateInclusionFailure();
        }
    }
    @Override
    public final void onStatusChanged(String transactionId) {
        String info = StringHelper.concat("transactionTimeout; ", transactionId);
        Logger2.info(TAG, info);
        ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
        // A timeout of the current transaction starts a direct device fetch with this object as
        // callback, so onFetchDeviceSuccess or onFetchDeviceFailed decides the outcome.
        if (transactionId.equalsIgnoreCase(zwaveModel.transactionId)) {
            DeviceHelper.loadSecurityDevice(zwaveModel.deviceId, this);
        }
    }
    @Override
    public final void onDataReceived(x_2 telemetry, String transactionId) {
        String info = StringHelper.concat("transactionCompletion : transactionId = ", transactionId);
        Logger2.info(TAG, info);
        DeviceStateManager device = (DeviceStateManager) DeviceStore.getRegistry().getByKey(
                (String) telemetry.b);
        if (device != null) {
            ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
            // Needs both the expected device and the current transaction. The response is handled
            // before the mode check, which then reads the device's controller mode.
            if (device.deviceId.equalsIgnoreCase(zwaveModel.deviceId)
                    && transactionId.equalsIgnoreCase(zwaveModel.transactionId)) {
                TextHelper.appendAndLog(new StringBuilder("parseSignalRResponse : "), (String) telemetry.f, TAG);
                DeviceHelper.handleSignalRResponse(telemetry, device.deviceId);
                //Success/Fail
                if (isInclusionMode(device)) {
                    indicateInclusionSuccess();
                } else {
                    indicateInclusionFailure();
                }

            } else {
                Logger2.warn(TAG, "transactionCompletion device mismatch expected[" + zwaveModel.toString() + "] but received[" + device.deviceId + "]");
                indicateInclusionFailure();
            }
        } else {
            Logger2.warn(TAG, "transactionCompletion but device is null");
            indicateInclusionFailure();
        }
    }

    @Override
    public final void onError2(String transactionId, LyricError error) {
        String info = StringHelper.concatToBuilder("transactionError : transactionId : ",
                transactionId, " Error : ").append(error.mMessage).toString();
        Logger2.info(TAG, info);
        if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            //Inclusion Failure
            indicateInclusionFailure();
        }
    }
    @Override
    public final void onFetchDeviceSuccess(DeviceStateManager deviceStateManager) {
        StringBuilder messageBuilder = new StringBuilder("fetchDeviceSuccess device expected[");
        ZwaveModel zwaveInfo = ZwaveModel.INSTANCE;
        String message = TextHelper.appendAndBuild(
                messageBuilder.append(zwaveInfo.deviceId).append("] received["),
                deviceStateManager.deviceId, "]");
        Logger2.info(TAG, message);
        // Any device id mismatch fails the run, unlike onPostData, which ignores other devices.
        if (zwaveInfo.deviceId
                .equalsIgnoreCase(deviceStateManager.deviceId)) {
            //Check Inclusion Status
            if (isInclusionMode(deviceStateManager)) {
                //Success
                indicateInclusionSuccess();
            } else {
                //Fail
                indicateInclusionFailure();
            }
        } else {
            //Different device
            indicateInclusionFailure();
        }
    }

    @Override
    public final void onPostData(Object auxData) {
        Logger2.info(TAG, "onPostData");
        DeviceStateManager device = (DeviceStateManager) auxData;
        // Events for other devices, and events not yet in inclusion mode, are ignored. This path
        // can only report success; failure has to come from the transaction or fetch paths.
        if (device.deviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.deviceId)) {
            if (isInclusionMode(device)) {
                indicateInclusionSuccess();
            }
        }
    }
    @Override
    public final void onData(EmptyResponse responseData) {
        TransactionResultModel response = (TransactionResultModel) responseData;
        String info = "onData() TransactionIDResp : ";
        Logger2.info(TAG, info + response.transactionResult.mTransactionId);
        // Responses from other sources are only logged. This window of 15000 ms is longer than the
        // 10000 ms used when stopping inclusion.
        if (SecuritySensorAction.START_DISCOVERY.equals(response.source)) {
            //Start the transaction timeout
            ZwaveModel.INSTANCE.transactionId = response.transactionResult.mTransactionId;
            TransactionRegistry.INSTANCE.addNewTransaction(
                    ZwaveModel.INSTANCE.transactionId, this,
                    15000);
            //Subscribe in the event bus for device state change callbacks
            EventBus.INSTANCE.subscribe(DeviceStateManager.class,
                    this);
        }
    }
    @Override
    public final void onFetchDeviceFailed(LyricError error) {
        StringBuilder messageBuilder = new StringBuilder();

        messageBuilder.append("fetchDeviceFailed");
        messageBuilder.append(error.mMessage);
        Logger2.info(TAG, messageBuilder.toString());
        // Any fetch failure ends the run as failed, with no retry.
        indicateInclusionFailure();
    }
    protected ZWaveInclusionDomain() {
        super(null);
    }

    /** The inclusion step of a Z-Wave flow, for the given section. */
    public ZWaveInclusionDomain(DiySection stepModel) {
        super(stepModel);
    }
}
