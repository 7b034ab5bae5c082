/*
 * Holds the properties of the geofence on/off toggle event in one lazily created instance.
 * updateSuperProperties replaces userProperties with a geofenceStatus entry of "NA".
 * setGeofenceStatus overwrites that entry with the OnOffValue label, "On" or "Off". getEvent
 * returns TOGGLED_GEOFENCE_SETTING, whose name is "Toggled Geofence".
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class GeofenceToggleEvent extends AmplitudeEventBase {
    public static volatile GeofenceToggleEvent instance;

    public static synchronized GeofenceToggleEvent getInstance(){
        if(instance == null) {
            instance = new GeofenceToggleEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.TOGGLED_GEOFENCE_SETTING;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(GeofenceStatusKey.GEOFENCE_STATUS.toString() , OnOffValue.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Writes into the current userProperties, so a later updateSuperProperties call resets the
     * status to "NA".
     */
    public void setGeofenceStatus(OnOffValue value) {
        try {
            userProperties.put(GeofenceStatusKey.GEOFENCE_STATUS.toString(), value.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
