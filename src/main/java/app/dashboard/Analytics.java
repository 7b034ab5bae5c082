package app.dashboard;

import java.util.HashMap;
import java.util.Map;

import app.card.KeyValue;
import app.analytics3.StatApiLayer;
import app.diy3.JsonUtils;
import app.registration2.DiySignalRProperty;
import app.registration2.RegistrationStatusEvent;
import com.honeywell.granite.restclient.signalr.thermostat.RegistrationStatusNotification;
import devicecache.DeviceRegistry;
import devicecache.PropertyUpdate;
import events.EventBus;
import thermostat.ThermostatDevice;
import app.thermostat.model.ServerField;
import logging.Logger2;

/**
 * Tracks the device properties the app itself has just changed (setpoint, system switch,
 * operation status), per device, with the time of the change, so the SignalR property updates
 * that follow can be told apart from changes made elsewhere. instance and tracker are one tracker.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    public static final Analytics instance = new Analytics();
    public static final Analytics tracker = instance;

    /** Device id to the properties changed from the app and when (ms). */
    private final Map<String, Map<ServerField, Long>> changes = new HashMap<>();

    private Analytics() {
    }

    public synchronized void track(String deviceId, ServerField field) {
        if (deviceId == null || field == null) {
            return;
        }
        Map<ServerField, Long> fields = changes.get(deviceId);
        if (fields == null) {
            fields = new HashMap<>();
            changes.put(deviceId, fields);
        }
        fields.put(field, System.currentTimeMillis());
        Logger2.debug(TAG, "Change tracked: " + deviceId + " " + field.name());
    }

    /**
     * A SignalR property update of a thermostat (the card handler's notification: the device id,
     * then the PropertyName/PropertyValue body that PropertyUpdate reads). Registration and data
     * sync status go to the provisioning step that waits for them. Any other property is read again
     * from the server, unless it is the echo of a change the app made to that property of the
     * device: that change record is used up and nothing is fetched.
     */
    public void track(KeyValue kv) {
        PropertyUpdate update = new PropertyUpdate(kv, 0);
        ServerField field = (ServerField) update.property;
        switch (field) {
            case RegistrationStatus:
            case DataSyncStatus: {
                RegistrationStatusNotification notification =
                        JsonUtils.fromJson(RegistrationStatusNotification.class, update.value);
                EventBus.INSTANCE.post(new RegistrationStatusEvent(notification, DiySignalRProperty.fromValue(field.name())));
                return;
            }
            default: {
                synchronized (this) {
                    Map<ServerField, Long> fields = changes.get(kv.first);
                    if (fields != null && fields.remove(field) != null) {
                        Logger2.debug(TAG, "Own change confirmed: " + kv.first + " " + field.name());
                        return;
                    }
                }
                if (DeviceRegistry.instance.getByKey(kv.first) instanceof ThermostatDevice) {
                    StatApiLayer.refreshStatDeviceStatus(kv.first);
                }
            }
        }
    }

    public void trackChange(String deviceId, ServerField field) {
        track(deviceId, field);
    }
}
