/*
 * Singleton analytics event labelled VIEWED_DEVICE_CONFIG. updateSuperProperties replaces
 * userProperties with a new JSON object that holds only the firmware version key, set to the
 * NOT_APPLICABLE string.
 */
package app.device.json;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedDeviceConfig
extends AmplitudeEventBase {
    public static ViewedDeviceConfig INSTANCE = new ViewedDeviceConfig();

    @Override
    public final EventLabel getEvent() {
        return DeviceEventType.VIEWED_DEVICE_CONFIG;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(FirmwareVersionKey.FW_VERSION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            return;
        }
        catch (JSONException jSONException) {
            // A JSONException from put is logged, and userProperties stays the new empty object.
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
            return;
        }
    }
}
