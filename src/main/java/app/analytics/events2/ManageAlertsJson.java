/*
 * Singleton analytics event sent under EventType.UPDATED_MANAGE_ALERTS, the same label
 * NotificationSettingsJson returns. updateSuperProperties replaces userProperties with a new
 * object holding the mode-change and sensor-status alert keys of AlarmNotificationKey, both set to
 * the not-applicable text. Earlier entries are dropped, and a failing put is logged.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class ManageAlertsJson extends AmplitudeEventBase {

	public static final ManageAlertsJson INSTANCE = new ManageAlertsJson();
	
	@Override
	public final void updateSuperProperties() {
		try {
			userProperties = new JSONObject();
			userProperties.put(AlarmNotificationKey.MODE_CHANGE_ALERTS.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(AlarmNotificationKey.SENSOR_STATUS_ALERT.toString(), CommonResponse.NOT_APPLICABLE.toString());
		} catch (JSONException e) {
			LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
		}
	}

	@Override
	public final EventLabel getEvent() {
		return EventType.UPDATED_MANAGE_ALERTS;
	}

}
