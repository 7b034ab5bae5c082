package analytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.deviceflow.LogUtils;
import app.analytics.device.EventPropertyKey;

/**
 * Base of a device analytics event: the device it is about and the event's own properties, sent
 * together by {@link #send(JSONObject)}. Subclasses name the event (getEvent).
 */
public abstract class AnalyticsEvent extends AmplitudeEventBase {

    /** The event's own properties; cleared after each send. */
    public JSONObject properties = new JSONObject();

    /** The device the event is about, by id and device class. */
    public final void setDevice(String deviceId, String deviceClass) {
        putDeviceId(deviceId);
        putDeviceInfo(null, deviceClass);
    }

    /** The device the event is about, by id and device type. */
    public final void setDeviceInfo(String deviceId, String deviceType) {
        putDeviceId(deviceId);
        putDeviceInfo(deviceType, null);
    }

    private void putDeviceId(String deviceId) {
        try {
            properties.put(EventPropertyKey.DEVICE_ID.toString(), deviceId);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /** Sends the event with the given properties and the device's user properties. */
    public final void send(JSONObject eventProperties) {
        trackEventWithUser(eventProperties, userProperties);
        properties = new JSONObject();
    }

    /** Starts each event with empty user properties. */
    @Override
    public void updateSuperProperties() {
        userProperties = new JSONObject();
    }
}
