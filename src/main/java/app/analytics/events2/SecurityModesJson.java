/*
 * Singleton analytics event sent as AnalyticsEvent.VIEWED_SECURITY_MODES. Unlike the other event
 * classes beside it, updateSuperProperties sets userProperties to a new empty object, so each call
 * clears any properties held before.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecurityModesJson extends AmplitudeEventBase {

	public static final SecurityModesJson INSTANCE = new SecurityModesJson();
	
	@Override
	public final void updateSuperProperties() {
		try {
			if (false) {
				throw (JSONException) null;
			}
			userProperties = new JSONObject();
		} catch (JSONException e) {
			LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
		}
	}

	@Override
	public final EventLabel getEvent() {
		return AnalyticsEvent.VIEWED_SECURITY_MODES;
	}
	
}
