/*
 * Singleton device-config event; updateSuperProperties replaces userProperties with an object
 * holding only the firmware-version key, set to the not-applicable text. No method here fills a
 * real version or sends the event, and a JSON failure is logged rather than thrown.
 */
package analytics3;

import static app.event.rebate.CommonResponse.NOT_APPLICABLE;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import deviceanalytics.DeviceEventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedDeviceConfigEvent extends AmplitudeEventBase {
    public static final ViewedDeviceConfigEvent INSTANCE = new ViewedDeviceConfigEvent();

    @Override
    public EventLabel getEvent() {
        return DeviceEventType.VIEWED_DEVICE_CONFIG;
    }


    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            userProperties.put(FirmwareVersionKey.FW_VERSION.toString(),       NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
