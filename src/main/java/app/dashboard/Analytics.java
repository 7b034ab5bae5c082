package app.dashboard;

import java.util.HashMap;
import java.util.Map;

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

    public void trackChange(String deviceId, ServerField field) {
        track(deviceId, field);
    }
}
