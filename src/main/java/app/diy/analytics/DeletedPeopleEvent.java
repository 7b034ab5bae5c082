/*
 * Defines one shared analytics event labelled as deleted people. Its reset builds a new property
 * map with status and error description both set to the not-applicable placeholder.
 */
package app.diy.analytics;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.events.PeopleDetectionEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeletedPeopleEvent extends AmplitudeEventBase {

	public static final DeletedPeopleEvent INSTANCE = new DeletedPeopleEvent();

	@Override
	public final EventLabel getEvent() {
		return PeopleDetectionEvent.DELETED_PEOPLE;
	}

	@Override
	public final void updateSuperProperties() {
		try {
			userProperties = new JSONObject();
			userProperties.put(DeletedPeopleAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(DeletedPeopleAttribute.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
		} catch (final JSONException jsonException) {
			// The JSON failure is only logged, so the new map may hold just the keys put before
			// the failure.
			LogUtils.logJsonError(jsonException, new StringBuilder("toJson():"), jsonException);
		}
	}
}
