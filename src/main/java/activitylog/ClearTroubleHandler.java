/*
 * Runs one clear-base-station-trouble request and reports its outcome to a ClearTroubleListener.
 * requestClearTrouble stores the listener, arms a three-minute timer tagged "a0" and sends the
 * REST call. onData then registers the returned transaction id in TransactionRegistry and
 * subscribes to DeviceStateManager posts on the EventBus. Success shows up in a notification or a
 * post where the device reports not connected; failure arrives as a REST or notification error.
 * Each of these paths calls the listener and then release. If the timer fires first,
 * HandlerUtilityCallback type 3 calls onTamperCheckTimeout.
 */
package activitylog;

import network.ErrorResponse;
import app.deviceflow.LogUtils;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.diy3.JsonUtils;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.response.TransactionResultModel;
import app.security.PartitionStatus;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;
import events.EventBus;
import events.EventSubscriber;
import activitylog.ClearTroubleListener;
import app.crash.report.DeviceHelper;
import java.util.concurrent.TimeUnit;
import app.signalr4.NotificationListener;
import security.actions.SecurityDeviceAction;
import statusenum.ResourceType;
import logging.Logger2;

public final class ClearTroubleHandler
implements RequestCallback, EventSubscriber, NotificationListener {
    public static final int INDEX_NONE = 0;
    /**
     * 180000 ms, cast to int when it is scheduled.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(3L);
    /**
     * Set by requestClearTrouble and not cleared by release, so every path that reports checks it
     * for null first.
     */
    public ClearTroubleListener callback;
    /**
     * On expiry this runs HandlerUtilityCallback type 3 with this handler as target. Both schedule
     * and cancel use the tag "a0".
     */
    public final DelayedTaskScheduler timer = new DelayedTaskScheduler(new HandlerUtilityCallback(3, this));

    @Override
    public final void onData(EmptyResponse emptyResponse) {
        // Only a TransactionResultModel carries a transaction id; any other response is ignored.
        if (emptyResponse instanceof TransactionResultModel) {
            TransactionResultModel result = (TransactionResultModel)emptyResponse;
            LogUtils.appendAndLogDebug(new StringBuilder("Transaction Id Resp : "), result.transactionResult.mTransactionId);
            // Only the clear-trouble action registers this handler for notifications on the
            // transaction, passing 12000 as the third argument, and subscribes it to device state
            // posts.
            if (result.source == SecurityDeviceAction.CLEAR_BASE_STATION_TROUBLE) {
                TransactionRegistry.INSTANCE.addNewTransaction(result.transactionResult.mTransactionId, this, 12000);
                EventBus.DEFAULT.register(DeviceStateManager.class, this);
            }
        }
    }

    @Override
    public final void onDataReceived(androidx.appcompat.widget.x_2 message, String transactionId) {
        Logger2.info("Received SignalR for transaction id: " + transactionId);
        // A message whose key is not in the registry is dropped after logging.
        DeviceStateManager deviceStateManager = (DeviceStateManager)DeviceRegistry.getInstance().getDevice((String)message.b);
        if (deviceStateManager != null) {
            JsonUtils.appendAndLog(new StringBuilder("parseSignalRResponse : "), (String)message.f, "a0");
            // Only System payloads are parsed with Gson into a SecurityDeviceDetailsResponse,
            // which is applied to the device before its connected flag is read.
            if ((ResourceType)message.c == ResourceType.System) {
                DeviceHelper.applyDeviceDetails(deviceStateManager, new com.google.gson.Gson().fromJson((String)message.f, SecurityDeviceDetailsResponse.class));
                // The trouble counts as cleared once the updated status reports not connected. A
                // device that is still connected leaves the timer and subscription running.
                if (!deviceStateManager.statusInfo.connected && this.callback != null) {
                    this.callback.onTroubleCleared();
                    this.release();
                }
            }
        }
    }

    @Override
    public final void onError(HasReadableName request, ErrorResponse errorResponse) {
        Logger2.warn("Received response for " + request.toString() + " with error : " + errorResponse.message);
        LyricError lyricError = AppHelper.buildLyricError(errorResponse, false);
        // A REST error for any other action is only logged. The clear-trouble action shows the
        // built LyricError to the listener and then releases.
        if (request == SecurityDeviceAction.CLEAR_BASE_STATION_TROUBLE && this.callback != null) {
            this.callback.showError(lyricError);
            this.release();
        }
    }

    @Override
    public final void onError2(String transactionId, LyricError lyricError) {
        Logger2.warn("Received SignalR error for transaction id: " + transactionId);
        if (this.callback != null) {
            this.callback.showError(lyricError);
            this.release();
        }
    }

    @Override
    public final void onPostData(Object object) {
        // Reads the connected flag from the registry copy, found by the posted object's deviceId,
        // not from the posted instance.
        if (object instanceof DeviceStateManager && !((DeviceStateManager)DeviceRegistry.getInstance().getDevice(((DeviceStateManager)object).deviceId)).statusInfo.connected && this.callback != null) {
            this.callback.onTroubleCleared();
            this.release();
        }
    }

    @Override
    public final void onStatusChanged(String transactionId) {
        // Only logged; reporting a timeout is left to the handler's own "a0" timer.
        Logger2.warn("Received SignalR timed-out for transaction id: " + transactionId);
    }

    @Override
    public final void onSuccess(HasReadableName hasReadableName) {
    }

    public final void release() {
        // Cancels the "a0" timer so the timeout path does not also report after an outcome, then
        // stops receiving DeviceStateManager posts.
        if (this.timer != null) {
            this.timer.cancel("a0");
        }
        EventBus.DEFAULT.unregister(DeviceStateManager.class, this);
    }

    public final void requestClearTrouble(String locationId, String deviceId, ClearTroubleListener listener) {
        // If the device is missing from the registry or not in HOME, the method returns without
        // storing the listener, arming the timer or sending a request, so the listener hears
        // nothing.
        DeviceStateManager deviceStateManager = (DeviceStateManager)DeviceRegistry.getInstance().getDevice(deviceId);
        // Only a system in the HOME state is asked to clear its base station trouble
        if (deviceStateManager != null && deviceStateManager.getFirstCommand().analytics.g == PartitionStatus.HOME) {
            this.callback = listener;
            this.timer.schedule((int)TIMEOUT_MILLIS, "a0");
            new GraniteRestFacade().clearBaseSationTrouble(locationId, deviceId, this);
        }
    }
}
