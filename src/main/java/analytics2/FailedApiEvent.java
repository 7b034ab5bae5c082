/*
 * Shared instance of the failed-API analytics event; its properties start with the API, code and
 * description all set to NA.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class FailedApiEvent extends AmplitudeEventBase {

    public static final FailedApiEvent INSTANCE = new FailedApiEvent();

    @Override
    public void updateSuperProperties() {
        try {
            // A fresh object drops earlier values; a JSONException is only logged, so the keys
            // after the failing one may be missing.
            userProperties = new JSONObject();
            userProperties.put(FailedApiAttribute.API.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(FailedApiAttribute.CODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(FailedApiAttribute.DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    @Override
    public EventLabel getEvent() {
        return DeviceEventType.FAILED_API;
    }
}
