/*
 * Follows one "all devices on or off" transaction from the REST reply to its final result and
 * reports it once to pendingCallback. onData with a TransactionResultModel stores the transaction
 * id in the shared ZwaveModel.INSTANCE and registers this object with TransactionRegistry for 12
 * seconds. A pushed notification in onDataReceived, an error in onError2 or, after a timeout in
 * onStatusChanged, a status poll answered through onData decides the outcome. handleSuccess and
 * handleFailure both notify pendingCallback, clear it and drop the transaction id, so a later
 * request can start.
 */
package app.zwave3;

import androidx.appcompat.widget.x_2;

import com.honeywell.acs.securitycard.model.signalR.Operation;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.response.ZWaveTransactionResult;

import activitylog.TransactionRegistry;
import app.error.HasReadableName;
import callback.ZWaveResultCallback;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import logging.Logger2;
import network.ErrorResponse;
import app.response.TransactionResultModel;
import app.signalr4.NotificationListener;
import statusenum.PanelStatus;
import statusenum.ResourceType;
import app.sync.OperationType;
import app.lyric.util.AppHelper;
import api.zwave.ZWaveOperation;
import zwave.flow.ZwaveModel;
import app.zwave7.ZWaveTransactionParser;

public final class ZWaveTransactionHandler
        extends AppHelper
        implements com.honeywell.granite.restclient.base.RequestCallback, NotificationListener {
    public static final String TAG = "ZWAVE : ".concat(ZWaveTransactionHandler.class.getSimpleName());

    /**
     * Set by the caller before the request; onDataReceived checks that the registry still holds
     * this device.
     */
    public String deviceId;
    /**
     * callback for apps
     */
    public ZWaveResultCallback pendingCallback;

    protected ZWaveTransactionHandler() {
        super(0);
    }

    /**
     * clear all object references and any dependents
     */
    @Override
    public final void reset() {
        // The shared transaction id and its registry entry are left untouched here.
        deviceId = null;
        pendingCallback = null;
    }


    @Override
    public final void onError2(final String aTransactionId, final LyricError aError) {

        final String lErrorMessage =
                "transactionError : " + "transactionId : " + aTransactionId + " Error : " + aError.mMessage;
        Logger2.debug(TAG, lErrorMessage);


        // Errors for any transaction other than the tracked one are ignored; the received error is
        // not passed on, so the callback gets an empty LyricError.
        if (aTransactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            handleFailure(null);
        }
    }

    @Override
    public final void onDataReceived(final x_2 aModel, final String aTransactionId) {
        Logger2.debug(TAG, "transactionCompletion : transactionId = " + aTransactionId);
        DeviceStateManager lDevice =
                (DeviceStateManager) DeviceRegistry.getInstance().getDevice((String) aModel.b);

        boolean success = false;

        // If the registry has no device for the notification's key, the transaction fails at once.
        if (lDevice != null) {
            // Both the device id and the transaction id must match the shared ZwaveModel, ignoring
            // case; a mismatch is only logged.
            if (lDevice.deviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.deviceId) &&
                    aTransactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
                Logger2.debug(TAG, "parseSignalRResponse : " + aModel.f);
                if (ResourceType.Transaction.equals(aModel.c)) {
                    if ((DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId) != null) {
                        Operation lOperationObject = (Operation) aModel.g;
                        // Only an Update operation whose status message maps to CommandSuccess
                        // ends the transaction here; anything else leaves it open for a later
                        // notification or the timeout poll.
                        if (lOperationObject != null && OperationType.fromValue(lOperationObject.mOperationType) == OperationType.Update) {
                            String lStatusMessage = ((Operation) aModel.g).mStatusMessage;
                            PanelStatus lStatus = PanelStatus.fromValue(lStatusMessage);
                            success = PanelStatus.CommandSuccess == lStatus;
                            if (success) {
                                handleSuccess();
                            }
                        }
                    }
                }
            } else {
                Logger2.warn(TAG,
                        "transactionCompletion device mismatch expected[" + ZwaveModel.INSTANCE.toString() + "] but received[" + lDevice.deviceId + "]");
            }
        } else {
            Logger2.warn(TAG, "transactionCompletion but device is null");
            handleFailure(null);
        }
    }

    @Override
    public final void onStatusChanged(final String aTransactionId) {
        Logger2.debug(TAG, "transactionTimeout; " + aTransactionId);

        // On timeout of the tracked transaction its status is polled with this object as callback,
        // so the answer comes back to onData as a ZWaveTransactionParser.
        if (aTransactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            ZwaveModel lZwave = ZwaveModel.INSTANCE;
            Logger2.info(TAG, "getTransactionStatus initiated::locId=" +
                    lZwave.locationId + ",deviceId = " + lZwave.deviceId +
                    ",transactionId=" + lZwave.transactionId);
            new GraniteRestFacade().getTransactionDetails(
                    lZwave.locationId,
                    lZwave.deviceId,
                    lZwave.transactionId, this);
        }
    }

    /**
     * Notifies the pending callback of the failure and drops the current transaction.
     */
    public final void handleFailure(final LyricError aError) {
        Logger2.debug(TAG, "handleFailure");

        if (this.pendingCallback != null) {
            if (aError != null) {
                this.pendingCallback.onFailure(aError);
            } else {
                // A null error is replaced with an empty LyricError, so onFailure always receives
                // an object.
                this.pendingCallback.onFailure(new LyricError("", ""));
            }
        }
        // Clearing the callback stops a second report, cancelling the registry entry stops its
        // timeout, and nulling the id makes late notifications for it fail to match.
        this.pendingCallback = null;
        TransactionRegistry.INSTANCE.cancelTransaction(ZwaveModel.INSTANCE.transactionId);
        ZwaveModel.INSTANCE.transactionId = null;
    }


    /**
     * Used to handle use case after the successfully completion of transaction.
     */
    public final void handleSuccess() {
        Logger2.debug(TAG, "handleSuccess");
        if (this.pendingCallback != null) {
            this.pendingCallback.onSuccess();
        }
        this.pendingCallback = null;
        TransactionRegistry.INSTANCE.cancelTransaction(ZwaveModel.INSTANCE.transactionId);
        ZwaveModel.INSTANCE.transactionId = null;
    }

    @Override
    public final void onData(final EmptyResponse aData) {
        Logger2.debug(TAG, "onData()");
        if (aData instanceof TransactionResultModel) {
            TransactionResultModel lData = (TransactionResultModel) aData;
            String lTransactionId = lData.transactionResult.mTransactionId;
            Logger2.debug(TAG, "onData()::lTransactionId = " + lTransactionId);
            // Stored in the shared singleton, overwriting any earlier id, because every later
            // match compares against this value.
            ZwaveModel.INSTANCE.transactionId = lTransactionId;
            // register for notification and wait for expiry
            final int TRANSACTION_TIMEOUT_MS = 12 * 1000;
            TransactionRegistry.INSTANCE.addNewTransaction(ZwaveModel.INSTANCE.transactionId, this, TRANSACTION_TIMEOUT_MS);
        } else {
            if (aData instanceof ZWaveTransactionParser) {
                ZWaveTransactionParser lZwaveTransaction = (ZWaveTransactionParser) aData;
                Logger2.debug(TAG, "onData() TransactionIDResp::zwaveTransaction : " +
                        lZwaveTransaction.result.mTransactionId);
                boolean isZwaveTran = false;
                String lStatusMessage = null;

                // Only replies to the status poll are judged; other parsed responses are ignored.
                if (ZWaveOperation.TRANSACTION_STATUS.equals(lZwaveTransaction.responseLabel)) {

                    final ZWaveTransactionResult lTransactionResult = lZwaveTransaction.result;

                    isZwaveTran = lTransactionResult.mTransactionId.equals(ZwaveModel.INSTANCE.transactionId) ? true : false;
                    lStatusMessage = lTransactionResult.mStatusCode;

                    // Success needs both the matching id and the status code "Ok" ignoring case;
                    // any other reply, including one for a different id, goes to handleFailure and
                    // drops the tracked transaction.
                    if (isZwaveTran && lStatusMessage.equalsIgnoreCase(
                            "Ok")) {
                        handleSuccess();
                    } else {
                        handleFailure(null);
                    }
                }

            }
        }
    }

    @Override
    public final void onError(final HasReadableName aApi, final ErrorResponse aResponse) {
        Logger2.debug(TAG, "onError(), apiType=" + aApi.toString() + ",networkError = " + aResponse.message + ", networkError.code=" + aResponse.code);
        LyricError lserror = buildLyricError(aResponse, false);

        if (aApi instanceof ZWaveOperation) {
            ZWaveOperation operation = (ZWaveOperation) aApi;
            switch (operation) {

                // A failed all-on/off request or a failed status poll ends the transaction with
                // the built error; errors from other operations are ignored.
                case ALL_ON_OFF:
                case TRANSACTION_STATUS:
                    handleFailure(lserror);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onSuccess(final HasReadableName aApi) {
        Logger2.info(TAG, "onSuccess()");
    }

}
