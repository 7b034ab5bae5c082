package app.diy.analytics;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.events.PeopleDetectionEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This event tracks that the user updated people detection.
 */
public final class UpdatedPeopleDetectionEvent extends AmplitudeEventBase {

	/**
	 * A single shared instance reports UPDATED_PEOPLE_DETECTION.
	 */
	public static final UpdatedPeopleDetectionEvent INSTANCE = new UpdatedPeopleDetectionEvent();

	@Override
	public final EventLabel getEvent() {
		return PeopleDetectionEvent.UPDATED_PEOPLE_DETECTION;
	}

	@Override
	public final void updateSuperProperties() {
		try {
			// Replaces earlier properties. All four keys default to not applicable, so each send
			// carries them even when the caller sets none.
			userProperties = new JSONObject();
			userProperties.put(PeopleDetectionAttribute.PEOPLE_DETECTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(PeopleDetectionAttribute.DETECTION_TIME.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(PeopleDetectionAttribute.NUM_OF_FACES.toString(), CommonResponse.NOT_APPLICABLE.toString());
			userProperties.put(PeopleDetectionAttribute.CAN_ADD_FACES.toString(), CommonResponse.NOT_APPLICABLE.toString());
		} catch(final JSONException jsonException) {
			LogUtils.logJsonError(jsonException, new StringBuilder("toJson():"), jsonException);
		}
	}

}
