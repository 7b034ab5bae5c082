/*
 * Supplies the viewed-device-config event through a shared INSTANCE. updateSuperProperties
 * replaces userProperties with a new object holding the four SystemAttribute keys (firmware
 * version, heating system, heating stages and cooling stages), each set to the not-applicable
 * placeholder.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import deviceanalytics.DeviceEventType;
import app.event.rebate.CommonResponse;

public final class DeviceConfigViewedEvent extends AmplitudeEventBase {
    public static final DeviceConfigViewedEvent INSTANCE = new DeviceConfigViewedEvent();

    @Override
    public final EventLabel getEvent() {
        return DeviceEventType.VIEWED_DEVICE_CONFIG;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(SystemAttribute.FW_VERSION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SystemAttribute.HEATING_SYSTEM.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SystemAttribute.HEATING_STAGE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SystemAttribute.COOLING_STAGE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // A failed put is logged and swallowed, so later keys may be missing from the object.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
