/*
 * Defines one shared analytics event labelled as added people. Resetting its properties builds a
 * new map where status and error description hold the not-applicable placeholder and the retry
 * count is zero.
 */
package app.diy.analytics;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.events.PeopleDetectionEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddedPeopleEvent extends AmplitudeEventBase {
	public static final AddedPeopleEvent INSTANCE = new AddedPeopleEvent();

	@Override
	public final EventLabel getEvent() {
		return PeopleDetectionEvent.ADDED_PEOPLE;
	}

	@Override
	public final void updateSuperProperties() {
		try {
			// A new object replaces the old map, so values set after the previous reset don't
			// carry over. If a put fails, the map keeps only the keys written before the failure.
			userProperties = new JSONObject();
			userProperties.put(AddedPeopleAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(AddedPeopleAttribute.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(AddedPeopleAttribute.RETRIES.toString(), 0);
		} catch(final JSONException jsonException) {
			LogUtils.logJsonError(jsonException, new StringBuilder("toJson():"), jsonException);
		}
	}
}
