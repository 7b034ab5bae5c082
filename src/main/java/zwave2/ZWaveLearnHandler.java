/*
 * Runs the learn-mode step of a Z-Wave DIY flow: after the request it waits for the controller to
 * report learn mode, then reports the outcome through callback. onData first receives the
 * transaction id, stores it in the shared ZwaveModel.INSTANCE, starts a transaction timer with
 * 12000 and subscribes to DeviceStateManager events. After that, the wait can end on an event bus
 * update, a pushed notification, a transaction error, or the timer firing followed by a
 * transaction-status query. Every outcome goes through notifySuccess or notifyFailure, which clear
 * the shared id, unsubscribe and drop the callback.
 */
package zwave2;

import com.honeywell.granite.framework.diy.model.DiySection;
import androidx.appcompat.widget.x_2;

import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.response.ZWaveTransactionResult;

import activitylog.TransactionRegistry;

import api.zwave.ZWaveOperation;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import app.error.HasReadableName;

import app.response.TransactionResultModel;

import app.signalr4.NotificationListener;

import app.zwave.diy.ZWaveLearnModeFragment;

import app.zwave2.ZWaveMode;

import app.zwave7.ZWaveTransactionParser;

import app.diy3.JsonUtils;

import network.ErrorResponse;

import events.EventBus;
import events.EventSubscriber;

import app.crash.report.DeviceHelper;

import json.elements.JsonParser;

import callback.ZWaveResultCallback;

import security.actions.SecuritySensorAction;

import statusenum.ResourceType;

import zwave.flow.ZwaveModel;

import logging.Logger2;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;

public final class ZWaveLearnHandler extends DiyStepLogic implements RequestCallback, NotificationListener, EventSubscriber {

    public static final String TAG = "ZWAVE : " + ZWaveLearnHandler.class.getSimpleName();
    /**
     * Gets at most one onSuccess or onFailure per assignment, because both notify methods null it
     * after calling it; set it before the request's responses arrive.
     */
    public ZWaveResultCallback callback;

    @Override
    public DiyStepFragment getUIFragment() {
        return new ZWaveLearnModeFragment();
    }

    @Override
    public void onData(EmptyResponse rawData) {
        Logger2.i(TAG, "onData()");

        // The first response of the request carries the new transaction id; the status query
        // started from onStatusChanged is handled by the ZWaveTransactionParser branch.
        if (rawData instanceof TransactionResultModel) {
            final TransactionResultModel resultModel = (TransactionResultModel) rawData;
            final String lTransactionId = resultModel.transactionResult.mTransactionId;
            JsonUtils.concatAndLog("onData()::lTransactionId = ", lTransactionId, TAG);

            final ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
            // Kept in the shared ZwaveModel so that later timeouts, notifications and errors can
            // be matched against it by id.
            zwaveModel.transactionId = lTransactionId;
            // A later onStatusChanged for this id starts the transaction-status query instead of
            // waiting any longer.
            TransactionRegistry.INSTANCE.addNewTransaction(lTransactionId, this, 12000);
            // register for device changes to get status of learn mode
            EventBus.INSTANCE.register(DeviceStateManager.class, this);
        } else if (rawData instanceof ZWaveTransactionParser) {
            final ZWaveTransactionParser transactionParser = (ZWaveTransactionParser) rawData;
            JsonUtils.appendAndLog(new StringBuilder("onData() TransactionIDResp::zwaveTransaction : "), transactionParser.result.mTransactionId, TAG);
            // A response with any other label is ignored and leaves the request pending.
            if (ZWaveOperation.TRANSACTION_STATUS.equals(transactionParser.responseLabel)) {
                final ZWaveTransactionResult zwaveTransactionResult = transactionParser.result;
                final ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
                // Success needs an exact, case-sensitive match with the stored id and a status
                // equal to Ok in any case; for example, a matching id with status FAILED reports
                // failure.
                if (zwaveTransactionResult.mTransactionId.equals(zwaveModel.transactionId) && zwaveTransactionResult.mStatusCode.equalsIgnoreCase("Ok")) {
                    notifySuccess();
                } else {
                    notifyFailure(new LyricError("", ""));
                }
            }
        }
    }

    @Override
    public void onError(HasReadableName requestKey, ErrorResponse error) {
        Logger2.e(TAG + "onError");
        // Errors from other requests are ignored; only a failed START_DISCOVERY request ends the
        // step.
        if (SecuritySensorAction.START_DISCOVERY.equals(requestKey)) {
            notifyFailure(new LyricError("", ""));
        }
    }

    @Override
    public void onSuccess(HasReadableName requestKey) {}

    @Override
    public void onPostData(Object object) {
        Logger2.i(TAG, "onPostData");
        // The cast relies on the bus delivering only DeviceStateManager, the one class this
        // handler registers for.
        final DeviceStateManager device = (DeviceStateManager) object;
        // An update that is not yet in learn mode is ignored, so the handler keeps waiting for the
        // next event or for the timer.
        if (isInDiscoveryMode(device)) {
            notifySuccess();
        }
    }

    public boolean isInDiscoveryMode(DeviceStateManager device) {
        Logger2.d(TAG, "checkIfDeviceInDiscoveryMode : " + device.statusInfo.controllerInfo);
        // if discovery mode, success else failure
        return device.statusInfo.controllerInfo == ZWaveMode.ZWaveLearn;
    }

    @Override
    public void onStatusChanged(String transactionId) {
        Logger2.i(TAG, "transactionTimeout; " + transactionId);
        final ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
        // Timeouts for other or earlier transaction ids are ignored; the ids are compared
        // case-insensitively.
        if (transactionId.equalsIgnoreCase(zwaveModel.transactionId)) {
            Logger2.d(TAG, "getTransactionStatus initiated::locId=" + zwaveModel.locationId + ",deviceId = " + zwaveModel.deviceId + ",transactionId=" + zwaveModel.transactionId);
            // This handler is passed as the callback, so the response comes back to onData.
            new GraniteRestFacade().getTransactionDetails(zwaveModel.locationId, zwaveModel.deviceId, zwaveModel.transactionId, this);
        }
    }

    @Override
    public void onDataReceived(x_2 data, String correlationId) {
        Logger2.i(TAG, "transactionCompletion : transactionId = " + correlationId);
        final DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice((String) data.b);

        if (device != null) {
            final ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
            // Both the device id and the correlation id must match the stored ones; any mismatch
            // fails the request instead of waiting.
            if (device.deviceId.equalsIgnoreCase(zwaveModel.deviceId) && correlationId.equalsIgnoreCase(zwaveModel.transactionId)) {
                JsonUtils.appendAndLog(new StringBuilder("parseSignalRResponse : "), (String) data.f, TAG);
                // Notifications of any other resource type leave the request pending.
                if (ResourceType.System.equals(data.c)) {
                    // The payload is parsed and applied to the registry's device before the mode
                    // check, so the check sees the new state.
                    DeviceHelper.applyDeviceDetails(device, new JsonParser().parse(SecurityDeviceDetailsResponse.class, (String)data.f));
                    Logger2.d(TAG, "handleStatusModeCheck ");
                    // if discovery mode, success else failure
                    if (isInDiscoveryMode(device)) {
                        notifySuccess();
                    } else {
                        notifyFailure(new LyricError("", ""));
                    }
                }

            } else {
                Logger2.w(TAG, "transactionCompletion device mismatch expected[" + zwaveModel.toString() + "] but received[" + device.deviceId + "]");
                notifyFailure(new LyricError("", ""));
            }
        } else {
            Logger2.w(TAG, "transactionCompletion but device is null");
            notifyFailure(new LyricError("", ""));
        }
    }

    @Override
    public void onError2(String transactionId, LyricError error) {
        Logger2.i(TAG, "transactionError : transactionId : " + transactionId + " Error : " + error.mMessage);
        // callback send failure
        if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            notifyFailure(new LyricError("", ""));
        }
    }

    public void notifyFailure(LyricError errorDetail) {
        Logger2.i(TAG, "indicateLearnModeRequestFailure");
        // Clearing the shared id makes later timeouts, notifications and errors for the finished
        // transaction fail their id checks, so they are ignored.
        ZwaveModel.INSTANCE.transactionId = "";
        // unregister for device change
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
        // cancel transaction timer
        TransactionRegistry.INSTANCE.cancelTransaction(ZwaveModel.INSTANCE.transactionId);
        if (callback != null) {
            callback.onFailure(errorDetail);
        }
        // After this, any later completion call reaches no one, so the caller hears only one
        // result.
        callback = null;
    }

    public void notifySuccess() {
        Logger2.i(TAG, "indicateLearnModeRequestSuccess");
        ZwaveModel.INSTANCE.transactionId = "";
        // unregister for device change
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
        // cancel transaction timer
        TransactionRegistry.INSTANCE.cancelTransaction(ZwaveModel.INSTANCE.transactionId);
        if (callback != null) {
            callback.onSuccess();
        }
        callback = null;
    }

    protected ZWaveLearnHandler() {
        super(null);
    }

    /** The learn-mode step of the Z-Wave utilities flow (ZWaveDeviceFlow). */
    public ZWaveLearnHandler(DiySection section) {
        super(section);
    }
}
