/*
 * Singleton event whose updateSuperProperties replaces userProperties with a new object holding
 * the alert and email notification keys, both set to the not-applicable text. Nothing here sets
 * real values or sends the event; a JSON failure is logged and may leave the new object partly
 * filled.
 */
package analytics3;

import static app.event.rebate.CommonResponse.NOT_APPLICABLE;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdatedManageAlertsEvent extends AmplitudeEventBase {
    public static final UpdatedManageAlertsEvent INSTANCE = new UpdatedManageAlertsEvent();

    @Override
    public EventLabel getEvent() {
        return EventType.UPDATED_MANAGE_ALERTS;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            userProperties.put(ValveChangeNotificationKey.ALERT_NOTIFICATION.toString(), NOT_APPLICABLE.toString());
            userProperties.put(ValveChangeNotificationKey.EMAIL_NOTIFICATION.toString(), NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
