/*
 * Reports which entry point a geofence setting was selected from, through one lazily created
 * instance. updateSuperProperties sets the screenType entry to "NA", setEntryPoint overwrites it
 * with an EntryPoint label, and submit sends userProperties. Storing and sending are separate
 * calls, so setEntryPoint must run before submit for the label to be included.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class GeofenceSettingSelectEvent extends AmplitudeEventBase {
    public static volatile GeofenceSettingSelectEvent instance;

    public static synchronized GeofenceSettingSelectEvent getInstance(){
        if(instance == null) {
            instance = new GeofenceSettingSelectEvent();
        }
        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.SELECTED_GEOFENCE_SETTING;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(GeofenceScreenTypeKey.SCREEN_TYPE.toString() , EntryPoint.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * A null point throws NullPointerException from toString, which the JSONException handler does
     * not catch.
     */
    public void setEntryPoint(EntryPoint point) {
        try {
            userProperties.put(GeofenceScreenTypeKey.SCREEN_TYPE.toString(), point.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void submit() {
        trackEventWithProperties(userProperties);
    }
}
