package app.replacemode;

import androidx.appcompat.widget.x_2;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import activitylog.TransactionRegistry;

import callbacks.CoverTamperCallback;

import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;

import app.signalr4.NotificationListener;

import events.EventBus;
import events.EventSubscriber;

import zwave.flow.ZwaveModel;

import app.zwave2.ZWaveMode;

import app.crash.report.DeviceHelper;

import security.actions.SecuritySensorAction;

import app.response.TransactionResultModel;

import app.error.HasReadableName;

import network.ErrorResponse;

import callback.ZWaveResultCallback;

import app.deviceflow.LogUtils;

import zwave4.ReplaceDeviceConfigFragment;

import logging.Logger2;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

// Presenter for Replace mode for Zwave devices
public final class ReplaceModePresenter extends DiyStepLogic implements RequestCallback, NotificationListener, CoverTamperCallback, EventSubscriber {

    /**
     * The prefix groups these log lines with the other Z-Wave logs.
     */
    public static final String TAG = "ZWAVE : ".concat(ReplaceModePresenter.class.getSimpleName());
    public ZWaveResultCallback callback;  // The callback to be notified when replace mode is complete

    /*
     *   Returns the Presenter's UI fragments
     * */
    @Override
    public DiyStepFragment getUIFragment() {
        return new ReplaceDeviceConfigFragment();
    }     // End of getUIFragment()


    /*
     *   If the app receives a response to the fetch call for the expected device, it checks if the
     *   device is in Replace mode, if yes, complete the Replace mode handling
     * */
    @Override
    public void fetchDeviceSuccess(DeviceStateManager device) {
        Logger2.info(TAG, "fetchDeviceSuccess device expected[" + ZwaveModel.INSTANCE.deviceId + "] received[" + device.deviceId + "]");
        // The comparison ignores case. A response for any other device fails the flow instead of
        // being ignored.
        if ((ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(device.deviceId))) {
            if (isInReplaceMode(device)) {
                completeReplaceMode();
            } else {
                failReplaceMode();
            }
        } else {
            failReplaceMode();
        }
    }     // End of fetchDeviceSuccess()


    /*
     *  Helper method to handle a failure to fetch the status of the Zwave device
     * */
    @Override
    public void fetchDeviceFailed(LyricError lyricError) {
        Logger2.info(TAG, "fetchDeviceFailed" + lyricError.mMessage);
        failReplaceMode();
    }     // End of fetchDeviceFailed()


    /*
     *   On receiving a start Enrollment on successful launch, store the transaction ID for this
     *   transaction, as any status updates or failures will each as part of these transactions
     * */
    @Override
    public void onData(final EmptyResponse serviceResponse) {
        TransactionResultModel response = (TransactionResultModel) serviceResponse;
        Logger2.info(TAG, "onData() TransactionIDResp : " + response.transactionResult.mTransactionId);
        // Only START_DISCOVERY responses start tracking. Responses from other sources are dropped
        // here.
        if (SecuritySensorAction.START_DISCOVERY.equals(response.source)) {
            // Store the transactionId for the Zwave auto-enrollment transaction, so status update and failure updates are received for this transaction only.
            final String transactionId = response.transactionResult.mTransactionId;
            ZwaveModel.INSTANCE.transactionId = transactionId;
            // Registers this presenter against the new transaction, so the transaction's error,
            // data and status callbacks for that id reach this class.
            TransactionRegistry.INSTANCE.addNewTransaction(transactionId, ReplaceModePresenter.this, 12000);
            // Subscribes for device state events that arrive in onPostData. Both finishing paths
            // unregister it again.
            EventBus.INSTANCE.register(DeviceStateManager.class, this);
        }

    }


    /*
     *   On an error of the Zwave transaction, fail the replace mode
     * */
    @Override
    public void onError2(String transactionId, LyricError lyricError) {
        Logger2.info(TAG, "transactionError : transactionId : " + transactionId + " Error : " + lyricError.mMessage);
        // Errors for any other transaction are ignored.
        if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            failReplaceMode();
        }
    }     // End of onError2()


    /*
     *   On receiving a status update from the previously initiated auto enrollment, parse the response
     *   and notify the callback on the result of the enrollment
     * */
    @Override
    public void onDataReceived(x_2 notification, final String transactionId) {
        Logger2.info(TAG, "transactionCompletion : transactionId = " + transactionId);

        // The notification's b field is the device id used for the lookup. An unknown id yields
        // null, and the flow fails below.
        DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice((String) notification.b);
        // Both the device and the transaction must match. Any mismatch fails the flow at once
        // rather than waiting for a later notification.
        if (device != null && device.deviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.deviceId) &&
                transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            LogUtils.appendAndLog(new StringBuilder("parseSignalRResponse : "), (String) notification.f, TAG);
            DeviceHelper.handleSignalRResponse(notification, device.deviceId);
            if (isInReplaceMode(device)) {
                completeReplaceMode();
            } else {
                failReplaceMode();
            }
        } else {
            if (device == null) {
                Logger2.debug(TAG, "transactionCompletion but device is null");
            } else {
                Logger2.warn(TAG, "transactionCompletion device mismatch expected[" + ZwaveModel.INSTANCE.toString() + "] but received[" + device.deviceId + "]");
            }
            failReplaceMode();
        }
    }     // End of onDataReceived()


    /*
     *   Handle error scenarios for Zwave enrollment request call
     * */
    @Override
    public void onError(HasReadableName action, ErrorResponse errorResponse) {
        Logger2.verbose(TAG + "onError");
        // Only a failed discovery request ends the flow. Errors for other actions are ignored.
        if (SecuritySensorAction.START_DISCOVERY.equals(action)) {
            failReplaceMode();
        }

    }     // End of onError()


    /*
     *   Unregister the subscription to the Event Bus and invoke failure of replace mode
     * */
    public void failReplaceMode() {
        Logger2.info(TAG, "indicateReplaceModeFailure");
        ZwaveModel.INSTANCE.transactionId = "";
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
        TransactionRegistry.INSTANCE.cancelTransaction(ZwaveModel.INSTANCE.transactionId);
        // The callback may be null if it was never set or was already notified.
        if (callback != null) {
            callback.onFailure(new LyricError("", ""));
        }
        // Clearing the callback means the outcome is reported at most once per callback. Later
        // completions only log and reset state.
        callback = null;
    }     // End of failReplaceMode()


    /*
     *   Unregister the subscription to the Event Bus and invoke replace mode success
     * */
    public void completeReplaceMode() {
        Logger2.info(TAG, "indicateReplaceModeSuccess");
        ZwaveModel.INSTANCE.transactionId = "";
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
        TransactionRegistry.INSTANCE.cancelTransaction(ZwaveModel.INSTANCE.transactionId);
        if (callback != null) {
            callback.onSuccess();
        }
        callback = null;
    }     // End of completeReplaceMode()


    /*
     *   Helper utility to check for Zwave Replace mode
     * */
    public boolean isInReplaceMode(DeviceStateManager device) {
        // The device and its statusInfo must be non-null, or this throws NullPointerException.
        Logger2.debug(TAG, "checkIfDeviceInReplaceMode : " + device.statusInfo.controllerInfo);
        return device.statusInfo.controllerInfo == ZWaveMode.ZWaveReplace;
    }     // End of isInReplaceMode()


    @Override
    public void onSuccess(HasReadableName action) {
    }


    /*
     *   On a timeout of the current transaction, fetches the device again to check its state
     * */
    @Override
    public void onStatusChanged(String transactionId) {
        Logger2.info(TAG, "transactionTimeout; " + transactionId);
        // Only the current transaction triggers a fresh fetch, with this presenter passed as the
        // callback.
        if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            DeviceHelper.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, this);
        }
    }     // End of onStatusChanged()


    /*
     *   The callback on status change of the device to complete the replace mode, has been received
     * */
    @Override
    public void onPostData(Object device) {
        Logger2.info(TAG, "onPostData");
        // This path only completes. A device event in any other mode leaves the flow waiting,
        // unlike the other handlers, which fail.
        if (isInReplaceMode((DeviceStateManager) device)) {
            completeReplaceMode();
        }
    }

    public ReplaceModePresenter(DiySection section) {
        super(section);
    }
}     // End of ReplaceModePresenter class
