/*
 * Defines the geofence alert toggle event. getEvent returns TOGGLED_GEOFENCE_ALERT, whose name is
 * "Updated Geofence Alert". updateSuperProperties replaces userProperties with a single
 * alert-status entry set to YesNoStatus "NA". If that put throws, userProperties is left as the
 * new, empty object.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class GeofenceAlertToggleEvent extends AmplitudeEventBase {
    public static volatile GeofenceAlertToggleEvent instance;

    @Override
    public EventLabel getEvent() {
        return EventType.TOGGLED_GEOFENCE_ALERT;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(GeofenceAlertKey.ALERT_STATUS.toString(), YesNoStatus.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
