/*
 * Describes the geofence-radius-updated event: getEvent returns EventType.UPDATED_GEOFENCE_RADIUS,
 * and updateSuperProperties replaces userProperties with a new object whose "finalRadius" is
 * NotApplicableValue's "NA".
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class GeofenceRadiusUpdatedEvent extends AmplitudeEventBase {

    public static volatile GeofenceRadiusUpdatedEvent instance = null;

    @Override
    public final EventLabel getEvent() {
        return EventType.UPDATED_GEOFENCE_RADIUS;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(GeofenceRadiusKey2.RADIUS.toString(), NotApplicableValue.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // A JSON failure is logged with a "toJson():" prefix and swallowed, so userProperties
            // stays the new object without the key.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
