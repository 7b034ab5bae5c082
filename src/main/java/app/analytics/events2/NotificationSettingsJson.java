/*
 * Singleton analytics event that shares the EventType.UPDATED_MANAGE_ALERTS label with
 * ManageAlertsJson but carries different properties. updateSuperProperties replaces userProperties
 * with a new object keyed by the three AlertType strings: face-detection alert, motion alert and
 * motion email. Each is set to the not-applicable text. A failing put is logged and leaves the
 * keys written so far.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationSettingsJson extends AmplitudeEventBase {

	public static final NotificationSettingsJson INSTANCE = new NotificationSettingsJson();
	
	@Override
	public final void updateSuperProperties() {
		try {
			userProperties = new JSONObject();
			userProperties.put(AlertType.FACE_ALERT.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(AlertType.MOTION_ALERT.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(AlertType.MOTION_EMAIL.toString(), CommonResponse.NOT_APPLICABLE.toString());
		} catch (JSONException e) {
			LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
		}
	}

	@Override
	public final EventLabel getEvent() {
		return EventType.UPDATED_MANAGE_ALERTS;
	}
	
}
