/*
 * Ends Z-Wave learn mode through two paths that share ZwaveModel.INSTANCE with the other handlers.
 * In the refresh-sync path, startLearnSyncWait schedules a task with 5000 under the
 * ZWave_Device_Poll tag. Each tick fetches the device through discoveryCallback, and polling is
 * rescheduled until the controller reports Disable; then the controller counts are compared and
 * the result goes to refreshCallback. In the stop path, onData records the STOP_DISCOVERY
 * transaction and starts a timer with 10000. A pushed notification, an error, or the timer firing
 * followed by a fetch through pollCallback then decides the outcome, which goes once to
 * stopCallback. isLearning decides which path a fetch result serves.
 */
package zwave2;

import androidx.appcompat.widget.x_2;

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

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import app.error.HasReadableName;

import app.response.TransactionResultModel;

import app.signalr4.NotificationListener;

import app.zwave.diy.ZWaveLearnProgressFragment;

import app.zwave.model.ZWaveSecondaryController;

import app.zwave2.ZWaveMode;

import app.diy3.JsonUtils;

import app.solratec.StateCallbackDispatcher;

import network.ErrorResponse;

import app.crash.report.DeviceHelper;

import json.elements.JsonParser;

import callback.ZWaveResultCallback;

import security.actions.SecuritySensorAction;

import statusenum.ResourceType;

import zwave.flow.ZwaveModel;

import logging.Logger2;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;

import java.util.ArrayList;

public final class ZWaveLearnSyncHandler extends DiyStepLogic implements NotificationListener, RequestCallback, HandlerCompleteListener {
    public static final String TAG = "ZWAVE : " + ZWaveLearnSyncHandler.class.getSimpleName();

    /**
     * DeviceFetchCallback reads this to show the authorization key and casts it to
     * ZWaveLearnProgressFragment, so it must be one when set.
     */
    public ZWaveCallback fragment;
    public ZWaveResultCallback stopCallback;
    public ZWaveResultCallback refreshCallback;
    /**
     * Sends fetch results to a path: false to the refresh-sync handling and true to the stop
     * check. Both stop outcomes reset it to false.
     */
    public boolean isLearning = false;
    /**
     * Counts consecutive failed poll fetches. It is reset on start and on each successful fetch,
     * and the refresh fails when it reaches 6.
     */
    public int pollCount = 0;

    /**
     * Index 0 serves refresh-sync polling; pollCallback below, with index 1, serves the learn-stop
     * check after the transaction timer fires.
     */
    public final DeviceFetchCallback discoveryCallback = new DeviceFetchCallback(this, 0);
    public final DeviceFetchCallback pollCallback = new DeviceFetchCallback(this, 1);
    public final DelayedTaskScheduler timer = new DelayedTaskScheduler(this);
    public final GraniteRestFacade restClient = new GraniteRestFacade();
    public final DeviceHelper deviceService = DeviceHelper.INSTANCE;
    public final TransactionRegistry transactionTimer = TransactionRegistry.INSTANCE;

    @Override
    public DiyStepFragment getUIFragment() {
        return new ZWaveLearnProgressFragment();
    }

    public ZWaveLearnSyncHandler(DiySection process) {
        super(process);
    }

    public void startLearnSyncWait(StateCallbackDispatcher stateTimeout) {
        Logger2.i(TAG, "startLearnSyncCommandWait");
        // Clears the failure count left by any earlier wait, so the six-failure limit starts
        // again.
        pollCount = 0;
        // Any earlier refreshCallback is replaced without being called.
        this.refreshCallback = stateTimeout;
        startDevicePollTimer();
    }

    @Override
    public void onHandlerUtilitComplete(String tag) {
        Logger2.d(TAG, "onHandlerUtilitComplete : tag "+ tag);
        // Other tags are ignored. The next tick is scheduled only from the fetch result, through
        // checkLearnRefreshSyncComplete.
        if ("ZWave_Device_Poll".equals(tag)) {
            stopDevicePollTimer();
            startDevicePolling();
        }
    }

    public void notifyRefreshFailure(LyricError errorDetail) {
        Logger2.i(TAG, "indicateLearnRefreshModeRequestFailure");

        // Nulling the callback afterwards makes this path report at most once. The error may be
        // null when the controller count did not change.
        if (refreshCallback != null) {
            refreshCallback.onFailure(errorDetail);
        }
        refreshCallback = null;
    }

    private void startDevicePollTimer() {
        Logger2.d(TAG, "startDevicePollTimer");
        if (timer != null) {
            // Using a fixed tag lets stopDevicePollTimer and onHandlerUtilitComplete find this
            // task by name.
            timer.schedule(5000, "ZWave_Device_Poll");
        }
    }

    private void stopDevicePollTimer() {
        Logger2.d(TAG, "stopDevicePollTimer");
        if (timer != null) {
            timer.cancel("ZWave_Device_Poll");
        }
    }

    private void startDevicePolling() {
        Logger2.d(TAG, "startDevicePolling");
        // Uses discoveryCallback (index 0), so the result goes to the refresh-sync handling and
        // not to the stop check.
        deviceService.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, discoveryCallback);
    }

    /**
     * Static with an explicit handler, and called from DeviceFetchCallback with the handler it
     * holds.
     */
    public static void checkLearnRefreshSyncComplete(ZWaveLearnSyncHandler handler, DeviceStateManager device) {
        Logger2.d(TAG, "checkIfLearnRefreshModeSyncComplete mode : " + device.statusInfo.controllerInfo);
        final ArrayList<ZWaveSecondaryController> lControllerList = device.controllerList;
        // controllerList must be non-null here; its size is compared with ZwaveModel.flagQ below.
        Logger2.d(TAG, "checkIfLearnRefreshModeSyncComplete count : " + lControllerList.size());

        if (device.statusInfo.controllerInfo == ZWaveMode.Disable) {
            // if controller, node count are same as initial, reset required, failure
            // if controller, node count differ, success
            if (ZwaveModel.INSTANCE.flagQ != lControllerList.size()) {
                Logger2.i(TAG, "indicateLearnRefreshModeRequestSuccess");
                if (handler.refreshCallback != null) {
                    handler.refreshCallback.onSuccess();
                }
                handler.refreshCallback = null;
            } else {
                handler.notifyRefreshFailure(null);
            }
        } else {
            // mode not yet disabled, poll the device again after the timer
            handler.startDevicePollTimer();
        }
    }

    public void checkLearnStopComplete(DeviceStateManager device) {
        Logger2.d(TAG, "checkIfDeviceInDisableMode : " + device.statusInfo.controllerInfo);
        // Any mode other than Disable counts as a failed stop, not as a reason to keep waiting.
        if (device.statusInfo.controllerInfo == ZWaveMode.Disable) {
            Logger2.i(TAG, "indicateLearnStopSuccess");
            // Clearing the shared id makes later events for this transaction fail their id checks.
            ZwaveModel.INSTANCE.transactionId = "";
            isLearning = false;

            if (stopCallback != null) {
                stopCallback.onSuccess();
            }
            stopCallback = null;
        } else {
            // transaction failure case
            notifyStopFailure();
        }
    }

    public void notifyStopFailure() {
        Logger2.i(TAG, "indicateLearnStopFailure");
        ZwaveModel.INSTANCE.transactionId = "";
        isLearning = false;

        if (stopCallback != null) {
            stopCallback.onFailure(new LyricError("", ""));
        }
        stopCallback = null;
    }

    @Override
    public void onComplete() {
        Logger2.d(TAG, "onComplete");
        // Cancels any pending ZWave_Device_Poll task when onComplete is called.
        stopDevicePollTimer();
    }

    @Override
    public void onData(EmptyResponse rawData) {
        // The cast is unconditional, so a response of another type throws ClassCastException here.
        final TransactionResultModel resultModel = (TransactionResultModel) rawData;
        Logger2.i(TAG, "onData() TransactionIDResp : " + resultModel.transactionResult.mTransactionId);
        // Only a STOP_DISCOVERY response starts the stop wait; responses from other sources are
        // logged and otherwise ignored.
        if (SecuritySensorAction.STOP_DISCOVERY.equals(resultModel.source)) {
            final String lTransactionId = resultModel.transactionResult.mTransactionId;
            ZwaveModel.INSTANCE.transactionId = lTransactionId;
            // A later onStatusChanged for this id triggers the fallback fetch through
            // pollCallback.
            transactionTimer.addNewTransaction(lTransactionId, this, 10000);
        }
    }

    @Override
    public void onError(HasReadableName requestKey, ErrorResponse error) {
        Logger2.i(TAG, "onError");
        // Failures of other requests do not affect the stop.
        if (SecuritySensorAction.STOP_DISCOVERY.equals(requestKey)) {
            notifyStopFailure();
        }
    }

    @Override
    public void onSuccess(HasReadableName requestKey) {

    }

    @Override
    public void onStatusChanged(String transactionId) {
        Logger2.i(TAG, "transactionTimeout; " + transactionId);
        // Request success but nothing messages from service, guard polling
        if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            // pollCallback (index 1) runs checkLearnStopComplete only if the handler is still
            // learning and the device id matches.
            deviceService.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, pollCallback);
        }
    }

    @Override
    public void onDataReceived(x_2 data, String correlationId) {
        Logger2.i(TAG, "transactionCompletion : transactionId = " + correlationId);
        final DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice((String) data.b);

        if (device != null) {
            // Both ids must match, ignoring case; a mismatch ends the stop with failure instead of
            // waiting.
            if (device.deviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.deviceId) && correlationId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
                JsonUtils.appendAndLog(new StringBuilder("parseSignalRResponse : "), (String) data.f, TAG);
                // Compared by identity; notifications of other resource types leave the stop
                // pending until the timer or an error.
                if (data.c == ResourceType.System) {
                    DeviceHelper.applyDeviceDetails(device, new JsonParser().parse(SecurityDeviceDetailsResponse.class, (String)data.f));
                    checkLearnStopComplete(device);
                }

            } else {
                Logger2.w(TAG, "transactionCompletion device mismatch expected[" + ZwaveModel.INSTANCE + "] but received[" + device.deviceId + "]");
                notifyStopFailure();
            }
        } else {
            Logger2.w(TAG, "transactionCompletion but device is null");
            notifyStopFailure();
        }
    }

    @Override
    public void onError2(String transactionId, LyricError error) {
        Logger2.i(TAG, "transactionError : transactionId : " + transactionId + " Error : " + error.mMessage);
        // callback send failure
        if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            notifyStopFailure();
        }
    }
}
