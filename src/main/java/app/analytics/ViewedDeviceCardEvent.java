/*
 * Defines the device-card view analytics event as one shared instance. Its label comes from
 * EventType instead of CameraEvent, and updateSuperProperties seeds six properties, the device id
 * plus five card keys, with NOT_APPLICABLE.
 */
package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.EventPropertyKey;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;

/**
 * The Class ViewedDeviceCardEvent.
 */
public final class ViewedDeviceCardEvent extends AmplitudeEventBase {

    /** The Constant instance. */
    public static final ViewedDeviceCardEvent instance = new ViewedDeviceCardEvent();

    @Override
    public final EventLabel getEvent() {
        return EventType.VIEWED_DEVICE_CARD;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A fresh object resets all six keys, so a card viewed without real values reports
            // placeholders rather than values from an earlier card.
            userProperties = new JSONObject();
            // The device id key comes from EventPropertyKey, while the status, clips and
            // geofencing keys come from DeviceCardKey.
            userProperties.put(EventPropertyKey.DEVICE_ID.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceCardKey.DEVICE_STATUS.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceCardKey.CAMERA_STATUS.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceCardKey.PRIVACY_RING_STATUS.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceCardKey.CLIPS_AVAILABLE.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceCardKey.GEOFENCING_ENABLED.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // Failures are only logged; keys put before the failing one stay in place.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

}
