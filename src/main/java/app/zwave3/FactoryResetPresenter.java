/*
 * Tracks a factory-reset request and reports its result through callback, sharing the transaction
 * and device ids through ZwaveModel.INSTANCE. When the request is accepted, its transaction id is
 * stored and registered. The outcome then comes from a posted transaction event, from a device
 * reload started when onStatusChanged fires, or from a matching error. Success means the device's
 * deviceCount() is zero. Success and failure both clear callback and unregister this presenter for
 * PendingRequest events, and handleSuccessIndication also cancels the tracked transaction
 * whichever way it decides.
 */
package app.zwave3;

import androidx.appcompat.widget.x_2;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import activitylog.TransactionRegistry;
import api.zwave.ZWaveOperation;
import app.devicestate2.DeviceStateManager;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.response.TransactionResultModel;
import app.signalr4.NotificationListener;
import app.sync.OperationType;
import app.sync.PendingRequest;
import callbacks.CoverTamperCallback;
import network.ErrorResponse;
import events.EventBus;
import events.EventSubscriber;
import app.crash.report.DeviceHelper;
import logging.Logger2;
import callback.ZWaveResultCallback;
import zwave.flow.ZwaveModel;

/**
 * This is the presenter for ZWave Factory Reset.
 */
public final class FactoryResetPresenter extends AppHelper
        implements RequestCallback, NotificationListener, EventSubscriber,
        CoverTamperCallback
{
    public static final String TAG = "ZWAVE : ".concat(FactoryResetPresenter.class.getSimpleName());

    public ZWaveResultCallback callback;

    public FactoryResetPresenter()
    {
        super(0);
    }

    @Override
    public void onData(final EmptyResponse response)
    {
        if (response instanceof TransactionResultModel)
        {
            final TransactionResultModel transactionResultModel =
                    (TransactionResultModel)response;
            Logger2.debug(TAG, "onData() TransactionIDResp : " +
                    transactionResultModel.transactionResult.mTransactionId);
            // Only the factory-reset request starts tracking; 15000 is passed as the tracking
            // timeout.
            if (ZWaveOperation.FACTORY_RESET.equals(transactionResultModel.source))
            {
                final String transactionId =
                        transactionResultModel.transactionResult.mTransactionId;
                ZwaveModel.INSTANCE.transactionId = transactionId;
                TransactionRegistry.INSTANCE
                        .addNewTransaction(transactionId, this, 15000);
            }
        }
    }

    @Override
    public void onError(HasReadableName apiName, ErrorResponse error)
    {
        String errMsg = "onError::code = " + error.code + " , mErrStr = " + error.message + ",apiType=" +
                apiName;
        Logger2.info(TAG, errMsg);
        // Errors from any other API are only logged.
        if (ZWaveOperation.FACTORY_RESET.equals(apiName))
        {
            handleFailureIndication();
        }
    }

    @Override
    public void onSuccess(HasReadableName apiName)
    {
    }

    /**
     * Handles a posted ZWave event; a transaction event completes the reset.
     */
    @Override
    public void onPostData(final Object data)
    {
        // Only PendingRequest events of the Transaction type count. They judge success from the
        // device already held in the shared model, without reloading it.
        if (data instanceof PendingRequest)
        {
            Logger2.info(TAG, "onPostData() for ZWaveEvent");
            PendingRequest item = (PendingRequest)data;
            if (OperationType.Transaction == item.operationType)
            {
                handleSuccessIndication(ZwaveModel.INSTANCE.device);
            }
        }
    }

    @Override
    public void onStatusChanged(final String transactionId)
    {
        // On timeout the presenter does not fail. It reloads the device and lets
        // onFetchDeviceSuccess decide from the fresh state.
        Logger2.info(TAG, "transactionTimeout; " + transactionId);
        // Refresh the device status
        Logger2.debug(TAG, "getDeviceStatus initiated");
        DeviceHelper.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, this);
    }

    @Override
    public void onError2(String transactionId, LyricError error)
    {
        StringBuilder errMsg = new StringBuilder(
                "transactionError : " + "transactionId : ").append(transactionId).append(" Error : ")
                .append(error.mMessage);
        Logger2.info(TAG, errMsg.toString());
        // Errors for any other transaction id are ignored.
        if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId))
        {
            handleFailureIndication();
        }
    }

    @Override
    public void onDataReceived(x_2 signalRResponse, String transactionId)
    {
        // Empty; not used.
    }

    @Override
    public void reset()
    {
        // Called from FactoryResetDomain.onComplete; only the callback is dropped, and the
        // event-bus registration stays.
        callback = null;
    }

    @Override
    public void onFetchDeviceSuccess(final DeviceStateManager device)
    {
        Logger2.info(TAG, "fetchDeviceSuccess device for device removal expected[" +
                ZwaveModel.INSTANCE.deviceId + "] received[" + device.deviceId + "]");
        final ZwaveModel model = ZwaveModel.INSTANCE;
        // A reload of a different device reports nothing and leaves the pending state in place.
        if (model.deviceId.equalsIgnoreCase(device.deviceId))
        {
            handleSuccessIndication(device);
        }
    }

    @Override
    public void onFetchDeviceFailed(LyricError error)
    {
        Logger2.info(TAG, "fetchDeviceFailed");
        handleFailureIndication();
    }

    /**
     * Handles successful factory reset of device
     */
    public void handleSuccessIndication(DeviceStateManager stateManager)
    {
        // Any Z-Wave device still listed after the reset is treated as a failure
        if (stateManager.deviceCount() == 0)
        {
            Logger2.info(TAG, "handleSuccessIndication");
            if (null != callback)
            {
                callback.onSuccess();
            }
            EventBus.INSTANCE.unregister(PendingRequest.class, this);
            callback = null;
        }
        else
        {
            handleFailureIndication();
        }
        // This runs after either branch, so the tracked transaction is cancelled whether the reset
        // succeeded or failed here. The stored transaction id itself is not cleared.
        TransactionRegistry.INSTANCE
                .cancelTransaction(ZwaveModel.INSTANCE.transactionId);
    }

    /**
     * Handles failed factory reset of device
     */
    public void handleFailureIndication()
    {
        // Unlike the success path, this neither cancels the tracked transaction nor clears the
        // stored id. It unregisters from the event bus whether or not a callback is set.
        Logger2.info(TAG, "handleFailureIndication");
        if (null != callback)
        {
            callback.onFailure(new LyricError("", ""));
        }
        EventBus.INSTANCE.unregister(PendingRequest.class, this);

        callback = null;
    }
}
