/*
 * Tracks the completed-setup analytics event through one shared instance that reports
 * EventType.COMPLETED_SETUP. Its property reset replaces userProperties with a fresh object that
 * holds the manufacturer and product-type keys, each set to the not-applicable response.
 */
package analytics.event;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;

public final class CompletedSetupEvent extends AmplitudeEventBase {
    public static final CompletedSetupEvent instance = new CompletedSetupEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public final EventLabel getEvent() {
        return EventType.COMPLETED_SETUP;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public final void updateSuperProperties() {
        try {
            // A new object is built on every call, so values put by an earlier use are dropped
            // rather than merged.
            this.userProperties = new JSONObject();
            this.userProperties.put(DeviceInfoKey.MANUFACTURER_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(DeviceInfoKey.PRODUCT_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
