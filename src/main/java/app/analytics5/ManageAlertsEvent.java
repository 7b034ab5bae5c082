/*
 * Exposes a shared INSTANCE for updating alert settings, reported under
 * EventType.UPDATED_MANAGE_ALERTS. updateSuperProperties builds a new property object with alert,
 * email and range entries for both temperature and humidity. All six entries are preset to the
 * not-applicable value.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class ManageAlertsEvent extends AmplitudeEventBase {
    public static final ManageAlertsEvent INSTANCE=new ManageAlertsEvent();

    @Override
    public final EventLabel getEvent() {
        return EventType.UPDATED_MANAGE_ALERTS;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            // DEVICE_ALERT_NOTIFICATION from AlertAttributeKey is not preset here, so the fresh
            // object has no entry for it.
            this.userProperties.put(AlertAttributeKey.TEMP_ALERT.toString(),CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(AlertAttributeKey.TEMP_EMAIL.toString(),CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(AlertAttributeKey.TEMP_RANGE.toString(),CommonResponse.NOT_APPLICABLE.toString());

            this.userProperties.put(AlertAttributeKey.HUMIDITY_ALERT.toString(),CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(AlertAttributeKey.HUMIDITY_EMAIL.toString(),CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(AlertAttributeKey.HUMIDITY_RANGE.toString(),CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // A failing put is only logged, and the entries added before it stay in the object.
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
    }
}
