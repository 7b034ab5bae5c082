package app.diy.analytics;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.events.PeopleDetectionEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class PeopleDetectionJsonState extends AmplitudeEventBase {
    /**
     * One shared instance; the properties built below are kept in its inherited userProperties
     * field.
     */
    public static final PeopleDetectionJsonState INSTANCE = new PeopleDetectionJsonState();

    @Override
    public final EventLabel getEvent() {
        return PeopleDetectionEvent.VIEWED_PEOPLE_DETECTION;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A fresh object replaces any earlier one, so every call resets all four keys to their
            // defaults.
            this.userProperties = new JSONObject();
            this.userProperties.put(PeopleDetectionAttribute2.PEOPLE_DETECTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(PeopleDetectionAttribute2.DETECTION_TIME.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // The known-people count defaults to the number 0, while the other keys default to the
            // not-applicable string.
            this.userProperties.put(PeopleDetectionAttribute2.NUM_OF_FACES.toString(), 0);
            this.userProperties.put(PeopleDetectionAttribute2.CAN_ADD_FACES.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
