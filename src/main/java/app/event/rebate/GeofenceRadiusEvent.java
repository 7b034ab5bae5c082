/*
 * Describes the geofence radius selection event, whose properties hold only the current radius.
 * updateSuperProperties resets userProperties to one entry keyed "currentRadius" with the
 * GeofenceRadiusValue not-applicable text. The class itself defines no setter or send method.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;

/**
 * GeofenceRadius Event
 *
 */
public final class GeofenceRadiusEvent extends AmplitudeEventBase {

    public static volatile GeofenceRadiusEvent instance = null;

    @Override
    public EventLabel getEvent() {
        return EventType.SELECTED_GEOFENCE_RADIUS;
    }

    @Override
    public void updateSuperProperties() {

        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(GeofenceRadiusKey.RADIUS.toString(), GeofenceRadiusValue.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
