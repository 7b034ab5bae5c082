package app.zwave11;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.x_2;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import security.actions.SecuritySensorAction;
import app.diy3.JsonUtils;
import callbacks.CoverTamperCallback;
import app.crash.report.DeviceHelper;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import network.ErrorResponse;
import events.EventBus;
import events.EventSubscriber;
import logging.Logger2;
import app.zwave2.ZWaveMode;
import app.signalr4.NotificationListener;
import app.error.HasReadableName;
import app.response.TransactionResultModel;
import text.StringUtils;
import activitylog.TransactionRegistry;
import app.common.ActionCallback;
import zwave.flow.ZwaveModel;
import zwave.exclusion.ZWaveExclusionRequestFragment;

/**
 * <p> Represents Exclusion mode of the ZWave Device
 */
public class ZWaveDeviceExclusionController
    extends DiyStepLogic
    implements
    EventSubscriber,
    RequestCallback,
    NotificationListener,
    CoverTamperCallback {

    public static final String TAG = "ZWAVE : "
            .concat(ZWaveDeviceExclusionController
            .class.getSimpleName());

    /**
     * Notified at most once; it is cleared by both indicateExclusionSuccess and
     * indicateExclusionFailure.
     */
    public ActionCallback exclusionCallback;
    public final int maxPollCount = 60;
    // Timeout in milliseconds to wait for the SignalR transaction
    public final int timeoutMillis = 15000;

    public ZWaveDeviceExclusionController(final DiySection section) {
        super(section);
    }

    /**
     * Identity comparison; a null mode gives false.
     */
    public static boolean isExclusionMode(@NonNull final DeviceStateManager device) {
        Logger2.debug(TAG, "checkIfDeviceInExclusionMode : " + device.statusInfo.controllerInfo);
        return device.statusInfo.controllerInfo == ZWaveMode.ZWaveExclusive;
    }

    /**
     * If the transaction for the start request failed, reports the exclusion as failed.
     *
     * @param transactionId Transaction Id that failed
     * @param err           Error of the transaction
     */
    @Override
    public final void onError2(final String transactionId, final LyricError err) {
        Logger2.info(TAG, StringUtils.concatToBuilder("transactionError : transactionId : ", transactionId, " Error : ")
                .append(err.mMessage).toString());
        // Only the current start transaction counts; errors for other ids are dropped.
        if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            indicateExclusionFailure();
        }
    }

    @NonNull
    @Override
    public DiyStepFragment getUIFragment() {
        return new ZWaveExclusionRequestFragment();
    }

    /**
     * Result of the device fetch started from {@link #onStatusChanged(String)}; reports success
     * if the device is in exclusion mode, failure otherwise
     *
     * @param device Device received from server
     */
    @Override
    public final void onSuccess(@NonNull final DeviceStateManager device) {
        // Reached through the fetch started on timeout. A different device id, or any mode other
        // than exclusive, fails the exclusion.
        StringBuilder builder = new StringBuilder("fetchDeviceSuccess device expected[");
        Logger2.info(TAG, JsonUtils.buildMessage(
                builder.append(ZwaveModel.INSTANCE.deviceId).append("] received["),
                device.deviceId,
                "]")
        );
        //Check if the removed device id is matching with the zwave device id
        if (ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(device.deviceId)) {
            final boolean retVal = isExclusionMode(device);
            if (retVal) {
                indicateExclusionSuccess();
            } else {
                indicateExclusionFailure();
            }
        } else {
            indicateExclusionFailure();
        }
    }

    /**
     * If fetch device response service is failed or it returns failure response this callback is called
     *
     * @param err Error of the fetch
     */
    @Override
    public final void onError(@NonNull final LyricError err) {
        // Any fetch failure ends the exclusion at once; unlike removal, there is no retry.
        Logger2.info(TAG, "fetchDeviceFailed" + err.mMessage);
        indicateExclusionFailure();
    }

    /**
     * If transaction request service is failed or it returns failure response this callback is called
     *
     * @param request Type of action which was requested by the client to server
     * @param error   Error of the request
     */
    @Override
    public final void onError(@NonNull final HasReadableName request, final ErrorResponse error) {
        Logger2.debug(TAG + "onError");
        // Only a failed start request ends the flow.
        if (SecuritySensorAction.START_DISCOVERY.equals(request)) {
            indicateExclusionFailure();
        }
    }

    /**
     * Handles the transaction id returned for the start request
     *
     * @param transactionResResp Response holding the transaction id and the requested action
     */
    @Override
    public final void onData(@NonNull final EmptyResponse transactionResResp) {
        TransactionResultModel response = (TransactionResultModel) transactionResResp;
        Logger2.info(TAG, "onData() TransactionIDResp : " + response.transactionResult.mTransactionId);
        if (SecuritySensorAction.START_DISCOVERY.equals(response.source)) {
            // Stored first so completion, error and timeout events can match this id.
            ZwaveModel.INSTANCE.transactionId = response.transactionResult.mTransactionId;
            // After 15000 ms without a completion, onStatusChanged is called for this id.
            TransactionRegistry.INSTANCE
                    .addNewTransaction(
                            ZwaveModel.INSTANCE.transactionId,
                            this,
                            timeoutMillis
                    );
            // Device updates can also end the flow. Whichever of bus event, SignalR completion or
            // timeout fetch comes first reports; later ones find the callback cleared.
            EventBus.INSTANCE.register(DeviceStateManager.class, this);
        }
    }

    /**
     * Device state update from the event bus; reports success once the device
     * is in exclusion mode
     *
     * @param event New device state received from Event Bus
     */
    @Override
    public final void onPostData(final Object event) {
        Logger2.info(TAG, "onPostData");
        final DeviceStateManager device = (DeviceStateManager) event;
        // Events for other devices, or for the device while not yet exclusive, are ignored and the
        // wait goes on.
        if (device.deviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.deviceId) && isExclusionMode(device)) {
            indicateExclusionSuccess();
        }
    }

    /**
     * On complete exclusion process, immediately unregister from Event bus and remove transaction from
     * signal R transaction timer
     */
    public final void indicateExclusionSuccess() {
        // Success and failure clean up the same way, so the first outcome detaches both the bus
        // subscription and the callback.
        Logger2.info(TAG, "indicateExclusionSuccess");
        ZwaveModel.INSTANCE.transactionId = "";
        // Unregister DeviceStateManager bus on receiving success
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
        // Remove transaction from timer handler
        TransactionRegistry.INSTANCE.cancelTransaction(ZwaveModel.INSTANCE.transactionId);
        // Call success callback on exclusion completed successfully
        if (exclusionCallback != null)
            exclusionCallback.onSuccess();
        exclusionCallback = null;
    }

    /**
     * Disable transaction tracking if exclusion process is failed
     */
    public final void indicateExclusionFailure() {
        Logger2.info(TAG, "indicateExclusionFailure");
        // Every mismatch and error path lands here, possibly more than once. The null check on the
        // callback keeps repeated calls from reporting again.
        ZwaveModel.INSTANCE.transactionId = "";
        // Unregister DeviceStateManager bus on receiving failure
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
        // Remove transaction from timer handler
        TransactionRegistry.INSTANCE.cancelTransaction(ZwaveModel.INSTANCE.transactionId);
        // Call failure callback on exclusion failure
        if (exclusionCallback != null)
            exclusionCallback.handleError(new LyricError("", ""));
        exclusionCallback = null;
    }

    @Override
    public final void onSuccess(final HasReadableName request) {
    }

    /**
     * Check the transaction completion from server
     *
     * @param result        SignalR result holding the device id, resource type and payload
     * @param transactionId Transaction Id of the completed transaction
     */
    @Override
    public final void onDataReceived(@NonNull final x_2 result, @NonNull final String transactionId) {
        Logger2.info(TAG, StringUtils.concatTwo("transactionCompletion : transactionId", transactionId));
        DeviceStateManager device = ((DeviceStateManager) DeviceRegistry.getInstance()
                .getByKey((String) result.b));
        if (device != null) {
            if (device.deviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.deviceId)
                    && transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
                JsonUtils.appendAndLog(new StringBuilder("parseSignalRResponse : "), (String) result.f, TAG);
                // The mode is checked only after the response has been handled.
                DeviceHelper.handleSignalRResponse(result, device.deviceId);
                // If signal R Response Parse is successful, check if the exclusion process is successfully executed
                if (isExclusionMode(device)) {
                    indicateExclusionSuccess();
                } else {
                    indicateExclusionFailure();
                }
            } else {
                // A completion for another device or transaction ends the flow as failed.
                Logger2.warning(TAG, "transactionCompletion device mismatch expected[" + ZwaveModel.INSTANCE.toString() +
                "] but received[" + device.deviceId + "]");
                indicateExclusionFailure();
            }
        } else {
            Logger2.warning(TAG, "transactionCompletion but device is null");
            indicateExclusionFailure();
        }
    }


    /**
     * On transaction timeout from Signal R,
     * fetches the device from the server to check its mode
     */
    @Override
    public final void onStatusChanged(final String transactionId) {
        Logger2.info(TAG, StringUtils.concatTwo("transactionTimeout; ", transactionId));
        //Fetch devices from server
        if (transactionId.equalsIgnoreCase(ZwaveModel.INSTANCE.transactionId)) {
            // Passing this routes the result to onSuccess(DeviceStateManager) or
            // onError(LyricError).
            DeviceHelper.loadSecurityDevice(ZwaveModel.INSTANCE.deviceId, this);
        }
    }


}
