/*
 * Runs either the refresh step or the controller role shift step of a Z-Wave DIY flow. It waits
 * for the device to reach the mode that getTargetMode picks, or for its first controller to report
 * the Controller role. onData stores the request's transaction id in the shared
 * ZwaveModel.INSTANCE, starts a transaction timer with 12000 and subscribes to DeviceStateManager
 * events. The wait then ends on an event bus update, a pushed notification, a transaction error,
 * any request error, or the timer firing followed by a transaction-status query. Both outcomes go
 * through notifySuccess or notifyFailure, which clear the shared id, unsubscribe and pass the
 * result to callback at most once.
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

import app.zwave.diy.ZWaveRefreshModeFragment;

import app.zwave2.ZWaveMode;

import app.zwave7.ZWaveTransactionParser;

import app.diy3.JsonUtils;

import network.ErrorResponse;

import connection.ControllerRole;

import events.EventBus;
import events.EventSubscriber;

import app.crash.report.DeviceHelper;

import json.elements.JsonParser;

import callback.ZWaveResultCallback;

import statusenum.ResourceType;

import zwave.flow.ZwaveFlowStep;
import zwave.flow.ZwaveModel;

import logging.Logger2;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;

public final class ZWaveRoleShiftHandler extends DiyStepLogic implements EventSubscriber, NotificationListener, RequestCallback {
    public static final String TAG = "ZWAVE : " + ZWaveRoleShiftHandler.class.getSimpleName();
    /**
     * Nulled after each outcome, so it gets at most one result per assignment.
     */
    public ZWaveResultCallback callback;

    @Override
    public DiyStepFragment getUIFragment() {
        return new ZWaveRefreshModeFragment();
    }

    @Override
    public void onData(final EmptyResponse rawData) {
        Logger2.i(TAG, "onData()");

        if (rawData instanceof TransactionResultModel) {
            final TransactionResultModel resultModel = (TransactionResultModel) rawData;
            final String lTransactionId = resultModel.transactionResult.mTransactionId;
            JsonUtils.concatAndLog("onData()::lTransactionId = ", lTransactionId, TAG);

            final ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
            // This id is shared with the other Z-Wave handlers, and later timeouts, notifications
            // and errors are matched against it.
            zwaveModel.transactionId = lTransactionId;
            TransactionRegistry.INSTANCE.addNewTransaction(lTransactionId, this, 12000);
            // register for device changes to get status of role shift
            EventBus.INSTANCE.register(DeviceStateManager.class, this);
        } else if (rawData instanceof ZWaveTransactionParser) {
            final ZWaveTransactionParser transactionParser = (ZWaveTransactionParser) rawData;
            JsonUtils.appendAndLog(new StringBuilder("onData() TransactionIDResp::zwaveTransaction : "), transactionParser.result.mTransactionId, TAG);
            if (ZWaveOperation.TRANSACTION_STATUS.equals(transactionParser.responseLabel)) {
                final ZWaveTransactionResult zwaveTransactionResult = transactionParser.result;
                final ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
                // Needs an exact match with the stored id and a status of Ok in any case; anything
                // else fails the request.
                if (zwaveTransactionResult.mTransactionId.equals(zwaveModel.transactionId) && zwaveTransactionResult.mStatusCode.equalsIgnoreCase("Ok")) {
                    notifySuccess();
                } else {
                    notifyFailure(new LyricError("", ""));
                }
            } else if (ZWaveOperation.CONTROLLER_ROLE_SHIFT.equals(transactionParser.responseLabel)) {
                notifySuccess();
            }
        }
    }

    @Override
    public void onError(HasReadableName requestKey, ErrorResponse error) {
        Logger2.e(TAG + "onError");
        // Unlike ZWaveLearnHandler, any request error fails the step, whatever the request key.
        notifyFailure(new LyricError("", ""));
    }

    @Override
    public void onSuccess(HasReadableName requestKey) {

    }

    @Override
    public void onPostData(Object object) {
        Logger2.i(TAG, "onPostData");
        // Events that are not devices are ignored, and a device that meets neither condition
        // leaves the request pending.
        if (object instanceof DeviceStateManager) {
            final DeviceStateManager device = (DeviceStateManager) object;
            if (isInDiscoveryMode(device) || isRoleShiftSuccessful(device)) {
                notifySuccess();
            }
        }
    }

    public boolean isInDiscoveryMode(DeviceStateManager device) {
        Logger2.d(TAG, "checkIfDeviceInDiscoveryMode : " + device.statusInfo.controllerInfo);
        // Compares against getTargetMode rather than a fixed mode, so the expected mode is
        // ZWaveRefresh or ZWaveRoleShift depending on the step.
        return device.statusInfo.controllerInfo == getTargetMode();
    }

    /**
     * Used by both onPostData and onDataReceived. An empty controllerList gives false; otherwise
     * the first entry of controllers must have a config4.deviceType equal to
     * ControllerRole.Controller.
     */
    public static boolean isRoleShiftSuccessful(DeviceStateManager device) {
        if (!device.controllerList.isEmpty()) {
            String msg = "checkRoleShiftSuccess : " + device.controllers.get(0).config4.deviceType;
            Logger2.d(TAG, msg);
            return device.controllers.get(0).config4.deviceType.equals(ControllerRole.Controller);
        }
        return false;
    }

    @Override
    public void onStatusChanged(String transactionId) {
        Logger2.i(TAG, "transactionTimeout; " + transactionId);
        final ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
        // Other ids are ignored. This handler is passed as the callback for the status query, so
        // its response comes back to onData.
        if (transactionId.equalsIgnoreCase(zwaveModel.transactionId)) {
            Logger2.d(TAG, "getTransactionStatus initiated::locId=" + zwaveModel.locationId + ",deviceId = " + zwaveModel.deviceId + ",transactionId=" + zwaveModel.transactionId);
            new GraniteRestFacade().getTransactionDetails(zwaveModel.locationId, zwaveModel.deviceId, zwaveModel.transactionId, this);
        }
    }

    @Override
    public void onDataReceived(x_2 data, String correlationId) {
        Logger2.i(TAG, "transactionCompletion : transactionId = " + correlationId);
        final DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice((String) data.b);

        if (device != null) {
            final ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
            // Both ids must match, ignoring case; a mismatch fails the step at once instead of
            // waiting.
            if (device.deviceId.equalsIgnoreCase(zwaveModel.deviceId) && correlationId.equalsIgnoreCase(zwaveModel.transactionId)) {
                JsonUtils.appendAndLog(new StringBuilder("parseSignalRResponse : "), (String) data.f, TAG);
                // Unlike the learn handlers, ZWaveController updates are accepted as well as
                // System ones; any other type leaves the request pending.
                if (ResourceType.System.equals(data.c) || ResourceType.ZWaveController.equals(data.c)) {
                    DeviceHelper.applyDeviceDetails(device, new JsonParser().parse(SecurityDeviceDetailsResponse.class, (String)data.f));
                    Logger2.d(TAG, "handleStatusModeCheck ");
                    // Either the target mode or the Controller role on the first controller is
                    // enough for success; meeting neither fails the step.
                    if (isInDiscoveryMode(device) || isRoleShiftSuccessful(device)) {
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

    public void notifySuccess() {
        Logger2.i(TAG, "indicateRequestSuccess");
        // Clearing the shared id makes later timeouts, notifications and errors for this
        // transaction fail their id checks.
        ZwaveModel.INSTANCE.transactionId = "";
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
        // cancel transaction timer
        TransactionRegistry.INSTANCE.cancelTransaction(ZwaveModel.INSTANCE.transactionId);
        if (callback != null) {
            callback.onSuccess();
        }
        // Nulling the callback stops a later event from delivering a second result.
        callback = null;
    }

    @Override
    public void onError2(String transactionId, LyricError error) {
        Logger2.i(TAG, "transactionError : transactionId : " + transactionId + " Error : " + error.mMessage);
        // callback send failure
        if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            notifyFailure(new LyricError("", ""));
        }
    }

    public void notifyFailure(final LyricError errorDetail) {
        Logger2.i(TAG, "indicateLearnModeRequestFailure");
        ZwaveModel.INSTANCE.transactionId = "";
        // unregister for device change
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
        // cancel transaction timer
        TransactionRegistry.INSTANCE.cancelTransaction(ZwaveModel.INSTANCE.transactionId);
        if (callback != null) {
            callback.onFailure(errorDetail);
        }
        callback = null;
    }

    /**
     * Returns the mode the device is expected to reach for the current flow step.
     */
    public ZWaveMode getTargetMode() {
        // Example: a flow model id of zwave_controller_role_shift matches
        // ZWAVE_CONTROLLER_ROLE_SHIFT ignoring case and gives ZWaveRoleShift; any other id keeps
        // ZWaveRefresh.
        ZWaveMode zWaveMode = ZWaveMode.ZWaveRefresh;

        if (mFlowModel.mId.equalsIgnoreCase(ZwaveFlowStep.ZWAVE_CONTROLLER_ROLE_SHIFT.name())) {
            zWaveMode = ZWaveMode.ZWaveRoleShift;
        }

        return zWaveMode;
    }

    protected ZWaveRoleShiftHandler() {
        super(null);
    }

    /**
     * The refresh or controller role shift step of the Z-Wave utilities flow (ZWaveDeviceFlow);
     * the section id tells the two apart.
     */
    public ZWaveRoleShiftHandler(DiySection section) {
        super(section);
    }
}
