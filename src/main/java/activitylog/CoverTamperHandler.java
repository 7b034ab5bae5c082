/*
 * Tracks a request to clear a sensor's cover tamper and reports the outcome to a
 * SensorAlertListener. When onData receives a CLEAR_TROUBLE transaction result, it sets
 * tamperPending, subscribes to SortableCard bus events and registers the transaction id with the
 * TransactionRegistry. A result can then arrive by SignalR data (onDataReceived), by a bus post
 * (onPostData), or, after a SignalR timeout, by reloading the security device with this handler as
 * the callback (onStatusChanged). All of these paths share checkTamperRestored. Whichever path
 * ends the attempt clears tamperPending, unregisters from the bus and calls onTroubleCleared or
 * onError on the listener.
 */
package activitylog;

import androidx.appcompat.widget.x_2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor.SensorResponse;

import security.actions.SecuritySensorAction;
import network.ErrorResponse;
import app.context.AppContext;
import app.card.SortableCard;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import events.EventBus;
import events.EventSubscriber;
import app.crash.report.DeviceHelper;
import json.elements.JsonParser;
import logging.Logger2;
import app.deviceflow.LogUtils;
import app.response.TransactionResultModel;
import device.sensor.SensorDevice;
import app.signalr4.NotificationListener;
import app.config2.DeviceStateManager;
import statusenum.ResourceType;
import callbacks.CoverTamperCallback;
import app.sensoralerts.SensorAlertListener;
import app.lyric.util.AppHelper;

import java.util.Iterator;

public final class CoverTamperHandler implements RequestCallback, EventSubscriber, NotificationListener, CoverTamperCallback {
    /**
     * May be null; every report to it is guarded, and onDeviceUpdated does nothing at all without
     * it.
     */
    public SensorAlertListener listener;
    /**
     * True from a CLEAR_TROUBLE transaction result until a restore, an error or a fallback
     * failure; checkTamperRestored treats false as already restored.
     */
    public boolean tamperPending;

    @Override
    public void onSuccess(HasReadableName action) {
    }

    @Override
    public void onData(EmptyResponse response) {
        // Only a TransactionResultModel carries a transaction id; any other response is ignored.
        if (response instanceof TransactionResultModel) {
            TransactionResultModel model = (TransactionResultModel) response;
            LogUtils.appendAndLogDebug(new StringBuilder("Transaction Id Resp : "), model.transactionResult.mTransactionId);
            // The flag and the bus subscription come before the transaction is registered, because
            // checkTamperRestored reports success without looking when tamperPending is false.
            if (model.source == SecuritySensorAction.CLEAR_TROUBLE) {
                this.tamperPending = true;
                EventBus.instance.register(SortableCard.class, this);
                // The transaction is registered with 12000 as its timeout argument, so SignalR
                // callbacks for this id reach this handler.
                TransactionRegistry.INSTANCE.addNewTransaction(model.transactionResult.mTransactionId, this, 12000);
            }
        }
    }

    @Override
    public void onError(HasReadableName action, ErrorResponse response) {
        Logger2.warn("Received response for " + action.toString() + " with error : " + response.message);
        LyricError lyricError = AppHelper.buildLyricError(response, false);
        // A missing sensor goes only to onSensorNotFound, even for CLEAR_TROUBLE, and leaves
        // tamperPending and the bus registration as they were.
        if (PlatformErrorCode.SECURITY_SENSOR_DOES_NOT_EXIST.getCode().equalsIgnoreCase(lyricError.mCode)) {
            SensorAlertListener sensorAlertListener = this.listener;
            if (sensorAlertListener != null) {
                sensorAlertListener.onSensorNotFound();
                return;
            }
            return;
        }
        // Other errors reach the listener only for CLEAR_TROUBLE; errors for other actions are
        // only logged.
        if (action == SecuritySensorAction.CLEAR_TROUBLE) {
            SensorAlertListener sensorAlertListener2 = this.listener;
            if (sensorAlertListener2 != null) {
                sensorAlertListener2.onError(lyricError);
            }
        }
    }

    @Override
    public void onDataReceived(x_2 transaction, String transactionId) {
        Logger2.debug("Received SignalR for transaction id: " + transactionId);
        Logger2.debug("Process singalR response of " + ((ResourceType) transaction.c).name());
        // Only a Sensor payload changes local state: the JSON in transaction.f is parsed as a
        // SensorResponse and upserted into the current device before the check, so the check sees
        // the new tamper flag.
        switch ((ResourceType) transaction.c) {
            case Sensor: {
                SensorResponse sensorResponse = new JsonParser().parse(SensorResponse.class, (String) transaction.f);
                SensorManager.upsertSensor(DeviceStateManager.getInstance().getDevice(), sensorResponse);
                break;
            }
            default:
                break;
        }
        // The check runs only when transaction.b matches the current device serial, ignoring case.
        if (DeviceStateManager.getInstance().getDeviceSerial().equalsIgnoreCase((String) transaction.b)) {
            checkTamperRestored();
        }
    }

    @Override
    public void onStatusChanged(String data) {
        Logger2.warn("Received SignalR timed-out for transaction id: " + data);
        DeviceStateManager deviceState = DeviceStateManager.getInstance();
        // This is the fallback after a SignalR timeout: the security device is reloaded, with this
        // handler passed as the callback.
        DeviceHelper.loadSecurityDevice(deviceState.getDeviceSerial(), this);
    }

    @Override
    public void onDeviceUpdated(app.devicestate2.DeviceStateManager device) {
        // If the tamper is restored or nothing is pending, this returns quietly; with no listener
        // it also returns, leaving tamperPending and the bus subscription in place. Otherwise it
        // ends tracking and reports a LyricError built from the clear-tamper dialog title and
        // description strings.
        if (checkTamperRestored() || this.listener == null) {
            return;
        }
        Logger2.warn("Cover tamper not restored for sensor!!");
        this.tamperPending = false;
        EventBus.instance.unregister(SortableCard.class, this);
        AppContext appContext = AppContext.instance;
        this.listener.onError(new LyricError(appContext.getContext().getString(R.string.sensor_clear_tamper_dialog_title), appContext.getContext().getString(R.string.sensor_clear_tamper_dialog_desc)));
    }

    // Returns false only while the selected sensor still reports a cover tamper.
    public boolean checkTamperRestored() {
        // Scans switchItems for the first SensorDevice whose sensor.name equals the selected
        // serial, ignoring case. If the tamper flag is off, tracking ends and the method returns
        // true; if it is on, tamperPending stays true and the method returns false. If no sensor
        // matches, it returns true but leaves tamperPending set and the subscription active.
        if (this.tamperPending) {
            DeviceStateManager deviceState = DeviceStateManager.getInstance();
            // Every element of switchItems is cast to SensorDevice.
            Iterator it = deviceState.getDevice().switchItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SensorDevice device = (SensorDevice) it.next();
                if (deviceState.getSerialNumber().equalsIgnoreCase(device.sensor.name)) {
                    if (!device.sensorState.tamper) {
                        LogUtils.appendAndLogDebug(new StringBuilder("Successfully restored cover tamper for sensor : "), device.sensor.name);
                        this.tamperPending = false;
                        EventBus.instance.unregister(SortableCard.class, this);
                        SensorAlertListener sensorAlertListener = this.listener;
                        if (sensorAlertListener != null) {
                            sensorAlertListener.onTroubleCleared();
                            return true;
                        }
                        return true;
                    }
                    LogUtils.appendAndLogVerbose(new StringBuilder("Cover tamper not yet restored for sensor : "), device.sensor.name);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onFallbackTimeoutFailed(LyricError lyricError) {
        Logger2.warn("Fallback for SignalR Timeout also failed");
        // When the fallback also fails, tracking ends the same way as on a SignalR error.
        this.tamperPending = false;
        EventBus.instance.unregister(SortableCard.class, this);
        SensorAlertListener sensorAlertListener = this.listener;
        if (sensorAlertListener != null) {
            sensorAlertListener.onError(lyricError);
        }
    }

    @Override
    public void onPostData(Object data) {
        DeviceStateManager deviceState = DeviceStateManager.getInstance();
        // Reacts only when the posted object is a SortableCard equal to the current device.
        if (data instanceof SortableCard && deviceState.getDevice().equals(data)) {
            Logger2.debug("Process device: " + deviceState.getDevice().deviceId);
            checkTamperRestored();
        }
    }

    @Override
    public void onError2(String transactionId, LyricError error) {
        Logger2.warn("Received SignalR error for transaction id: " + transactionId);
        // Ends tracking before reporting, so later posts or SignalR data find nothing pending.
        this.tamperPending = false;
        EventBus.instance.unregister(SortableCard.class, this);
        SensorAlertListener sensorAlertListener = this.listener;
        if (sensorAlertListener != null) {
            sensorAlertListener.onError(error);
        }
    }
}
