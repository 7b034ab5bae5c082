/*
 * Drives a controller-details fetch as a chain of asynchronous callbacks that share location,
 * device and transaction ids through ZwaveModel.INSTANCE. When the request is accepted, its
 * transaction id is stored and registered for tracking. Completion then arrives in one of two
 * ways: as a pushed response in onDataReceived, or, after onStatusChanged, as a status query whose
 * Ok answer triggers a device reload handled in onFetchDeviceSuccess. Success requires the
 * device's deviceInfo.network to be present. Reporting a result clears both callback and the
 * stored transaction id, so later events for that transaction no longer match.
 */
package app.zwave3;

import androidx.appcompat.widget.x_2;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.response.ZWaveTransactionResult;

import activitylog.TransactionRegistry;
import api.zwave.ZWaveOperation;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.response.TransactionResultModel;
import app.signalr4.NotificationListener;
import app.zwave7.ZWaveTransactionParser;
import callbacks.CoverTamperCallback;
import network.ErrorResponse;
import app.crash.report.DeviceHelper;
import logging.Logger2;
import callback.ZWaveResultCallback;
import zwave.flow.ZwaveModel;

/**
 * This is the presenter for ZWave Controller capabilities.
 *
 */

public final class ControllerDetailsPresenter extends AppHelper
    implements RequestCallback, NotificationListener, CoverTamperCallback
{
    public static final String TAG = "ZWAVE : ".concat(ControllerDetailsPresenter.class.getSimpleName());

    /**
     * Receives the success or failure result. It is set from outside, and it is null again after
     * any reported result or reset(), in which case outcomes are only logged.
     */
    public ZWaveResultCallback callback;

    public ControllerDetailsPresenter()
    {
        super(0);
    }

    @Override
    public void onData(final EmptyResponse response)
    {
        Logger2.info(TAG, "onData()");
        if (response instanceof TransactionResultModel)
        {
            final TransactionResultModel transactionResultModel =
                (TransactionResultModel)response;
            Logger2.debug(TAG, "onData() TransactionIDResp : " +
                transactionResultModel.transactionResult.mTransactionId);
            // Only responses tagged as the controller-details request start tracking; responses
            // from other sources are ignored here.
            if (ZWaveOperation.CONTROLLER_DETAILS.equals(transactionResultModel.source))
            {
                final String transactionId =
                        transactionResultModel.transactionResult.mTransactionId;
                // The id is stored in the shared model so that the later status, push and error
                // callbacks can match against it; 12000 is passed as the tracking timeout.
                ZwaveModel.INSTANCE.transactionId = transactionId;
                TransactionRegistry.INSTANCE
                        .addNewTransaction(transactionId, this, 12000);
            }
        }
        else if (response instanceof ZWaveTransactionParser)
        {
            ZWaveTransactionParser zWaveTransactionParser = (ZWaveTransactionParser) response;
            Logger2.debug(TAG, "onData() TransactionIDResp::zwaveTransaction : " +
                zWaveTransactionParser.result.mTransactionId);
            // Status-query answers arrive here after onStatusChanged has asked for the transaction
            // details.
            if (ZWaveOperation.TRANSACTION_STATUS.equals(zWaveTransactionParser.responseLabel))
            {
                final ZWaveTransactionResult zWaveTransactionResult =
                    ((ZWaveTransactionParser)response).result;
                final String transactionId =
                    ZwaveModel.INSTANCE.transactionId;
                // Both conditions must hold: the id must equal the stored one (compared
                // case-sensitively here, unlike the other checks), and the status code must be Ok
                // in any letter case, so "OK" also passes. Anything else fails the fetch.
                if (zWaveTransactionResult.mTransactionId.equals(transactionId) &&
                    zWaveTransactionResult.mStatusCode.equalsIgnoreCase("Ok"))
                {
                    Logger2.debug(TAG, "getDeviceStatus initiated");
                    // Reloading the device leads to onFetchDeviceSuccess or onFetchDeviceFailed,
                    // which decide the outcome.
                    DeviceHelper.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, this);
                }
                else
                {
                    handleErrorForFetchControllerDetails(null);
                }
            }
        }
    }

    @Override
    public void onError(HasReadableName apiName, ErrorResponse error)
    {
        String errMsg = "onError::code = " + error.code + " , mErrStr = " + error.message + ",apiType=" +
            apiName;
        Logger2.info(TAG, errMsg);
        // Errors from any other API are only logged and leave the pending fetch untouched.
        if (ZWaveOperation.CONTROLLER_DETAILS.equals(apiName)
            || ZWaveOperation.TRANSACTION_STATUS.equals(apiName))
        {
            // The error response is converted with the inherited buildLyricError, so the callback
            // gets a specific error instead of the generic fallback.
            handleErrorForFetchControllerDetails(buildLyricError(error, false));
        }
    }

    @Override
    public void onSuccess(HasReadableName apiName)
    {
    }

    @Override
    public void onStatusChanged(final String transactionId)
    {
        // Treated as a timeout of the tracked transaction. Rather than failing, it asks for the
        // transaction's status, and the answer comes back through onData.
        Logger2.info(TAG, "transactionTimeout : " + transactionId);
        // Request the transaction status
        ZwaveModel gZwaveModel = ZwaveModel.INSTANCE;
        Logger2.debug(TAG, "getTransactionStatus initiated::" +
                    "locId=" + gZwaveModel.locationId +
                    ",deviceId = " + gZwaveModel.deviceId +
                    ",transactionId=" + gZwaveModel.transactionId);
        // The query uses the transaction id kept in the shared model, not the transactionId
        // argument.
        new GraniteRestFacade().getTransactionDetails(gZwaveModel.locationId,
                gZwaveModel.deviceId,
            gZwaveModel.transactionId, this);
    }

    @Override
    public void onError2(String transactionId, LyricError error)
    {
        StringBuilder errMsg = new StringBuilder(
                "transactionError : " + "transactionId : ").append(transactionId).append(" Error : ")
                .append(error.mMessage);
        Logger2.info(TAG, errMsg.toString());
        // Errors for transactions other than the stored one are ignored, so a stale transaction
        // cannot fail the current fetch.
        if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId))
        {
            handleErrorForFetchControllerDetails(null);
        }
    }

    @Override
    public void onDataReceived(x_2 signalRResponse, String transactionId)
    {
        Logger2.info(TAG, "transactionCompletion : "
                            + "transactionId = " + transactionId);
        // The device is looked up by the id carried in the response's b field; an unknown device
        // fails the fetch.
        DeviceStateManager device =
                (DeviceStateManager) DeviceRegistry.getInstance()
                        .getDevice((String) signalRResponse.b);
        if (null != device)
        {
            final ZwaveModel model = ZwaveModel.INSTANCE;
            // Both the device id and the transaction id must match the shared model, ignoring
            // case; a mismatch in either fails the fetch.
            if (device.deviceId.equalsIgnoreCase(model.deviceId) &&
                    transactionId.equalsIgnoreCase(model.transactionId))
            {
                Logger2.debug(TAG, new StringBuilder("parseSignalRResponse : ")
                        .append((String) signalRResponse.f).toString());
                DeviceHelper.handleSignalRResponse(signalRResponse, device.deviceId);

                // A present network entry is the success condition; without it the fetch fails.
                if (null != device.deviceInfo.network)
                {
                    Logger2.info(TAG, "handleSuccessForFetchControllerDetails");
                    if (null != callback)
                    {
                        callback.onSuccess();
                    }
                    // Clearing the transaction id and the callback ends the fetch, so a duplicate
                    // completion for the same id no longer matches.
                    model.transactionId = null;
                    callback = null;
                }
                else
                {
                    handleErrorForFetchControllerDetails(null);
                }
            }
            else
            {
                Logger2.warn(TAG, new StringBuilder("transactionCompletion ")
                                    .append("device mismatch").append(" expected[")
                                    .append(model.toString()).append("]" + " but received[")
                                    .append(device.deviceId).append("]").toString());
                handleErrorForFetchControllerDetails(null);
            }
        }
        else
        {
            Logger2.warn(TAG, "transactionCompletion but device is null");
            handleErrorForFetchControllerDetails(null);
        }
    }

    @Override
    public void reset()
    {
        // Called from ControllerDetailsDomain.onComplete. It drops only the callback and keeps the
        // stored transaction id, so later matching events still run but report nothing.
        callback = null;
    }

    @Override
    public void onFetchDeviceSuccess(final DeviceStateManager device)
    {
        Logger2.info(TAG, "fetchDeviceSuccess device for device removal expected[" +
                ZwaveModel.INSTANCE.deviceId + "] received[" + device.deviceId + "]");
        final ZwaveModel model = ZwaveModel.INSTANCE;
        // A reload for some other device is ignored: nothing is reported, and the callback and
        // transaction id stay set.
        if (model.deviceId.equalsIgnoreCase(device.deviceId))
        {
            if (null != device.deviceInfo.network)
            {
                Logger2.info(TAG, "handleSuccessForFetchControllerDetails");
                if (null != callback)
                {
                    callback.onSuccess();
                }
                model.transactionId = null;
                callback = null;
            } else {
                handleErrorForFetchControllerDetails(null);
            }
        }
    }

    @Override
    public void onFetchDeviceFailed(final LyricError error)
    {
        Logger2.info(TAG, "fetchDeviceFailed");
        // The reload's own error is passed on unchanged.
        handleErrorForFetchControllerDetails(error);
    }

    /**
     * Handles error response for ZWave Controller details
     */
    public void handleErrorForFetchControllerDetails(LyricError lyricError)
    {
        // Reports failure and clears the shared state. A null error is replaced by a new error
        // object, so the callback never receives null, and the transaction id is cleared even when
        // no callback is set.
        Logger2.info(TAG,"handleErrorForFetchControllerDetails");
        if (callback != null)
        {
            if(lyricError != null)
                callback.onFailure(lyricError);
            else
                callback.onFailure(new LyricError("", ""));
        }
        ZwaveModel.INSTANCE.transactionId = null;
        callback = null;
    }
}
