/*
 * Defines the viewed device config analytics event as one shared instance, with getEvent naming
 * the event type and updateSuperProperties resetting manufacturer, screen type and product type to
 * the not-applicable text.
 */
package app.zwave.report;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;

public final class ViewedDeviceConfigReport extends AmplitudeEventBase {
    public static final ViewedDeviceConfigReport INSTANCE = new ViewedDeviceConfigReport();

    @Override
    public EventLabel getEvent() {
        return DeviceEventType.VIEWED_DEVICE_CONFIG;
    }

    @Override
    public void updateSuperProperties() {
        try {
            // The object is built fully before assignment, so a failed put leaves the earlier
            // properties untouched.
            userProperties = new JSONObject()
                    .put(DeviceConfigKey.MANUFACTURER_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString())
                    .put(DeviceConfigKey.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString())
                    .put(DeviceConfigKey.PRODUCT_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
