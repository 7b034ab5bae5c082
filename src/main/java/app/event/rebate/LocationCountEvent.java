/*
 * Holds the location count in a separate JSON object rather than in userProperties.
 * updateSuperProperties rebuilds locationJson with the locations count set to the
 * LocationCountValue placeholder "NA" and leaves userProperties alone. getEvent returns null, so
 * this class names no event label of its own.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;

/**
 * LocationCount Event
 *
 */
public final class LocationCountEvent extends AmplitudeEventBase {


    public static volatile LocationCountEvent instance = null;

    public JSONObject locationJson = null;

    public static synchronized LocationCountEvent getInstance() {
        if (instance == null) {
            instance = new LocationCountEvent();
        }
        return  instance;
    }

    @Override
    public EventLabel getEvent() {
        return null;
    }

    @Override
    public void updateSuperProperties() {
        try {

            locationJson = new JSONObject();
            locationJson.put(LocationCountKey.LOCATION_COUNT.toString(),LocationCountValue.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
