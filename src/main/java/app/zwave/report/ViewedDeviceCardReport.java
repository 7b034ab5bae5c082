/*
 * Defines the viewed device card analytics event as one shared instance, with getEvent naming the
 * event type and updateSuperProperties resetting the device status and Z-Wave status properties to
 * the not-applicable text. A JSON failure during the reset is only logged, and userProperties
 * keeps its earlier object.
 */
package app.zwave.report;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;

public final class ViewedDeviceCardReport extends AmplitudeEventBase {
    public static final ViewedDeviceCardReport INSTANCE = new ViewedDeviceCardReport();

    @Override
    public EventLabel getEvent() {
        return EventType.VIEWED_DEVICE_CARD;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject()
                    .put(DeviceStatusKey.DEVICE_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString())
                    .put(DeviceStatusKey.Z_WAVE_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
