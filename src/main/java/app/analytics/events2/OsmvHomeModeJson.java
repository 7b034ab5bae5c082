/*
 * Singleton analytics event sent as AnalyticsEvent.UPDATED_OSMV_HOME_MODE. updateSuperProperties
 * replaces userProperties with a new object whose one key, "status" from StatusAttribute, holds
 * the not-applicable text. A JSON error is logged.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class OsmvHomeModeJson extends AmplitudeEventBase {

	public static final OsmvHomeModeJson INSTANCE = new OsmvHomeModeJson();
	
	@Override
	public final void updateSuperProperties() {
		try {
			userProperties = new JSONObject();
			userProperties.put(StatusAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
		} catch (JSONException e) {
			LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
		}
	}

	@Override
	public final EventLabel getEvent() {
		return AnalyticsEvent.UPDATED_OSMV_HOME_MODE;
	}

}
