/*
 * Provides the changed-location analytics event as one shared instance. Each updateSuperProperties
 * call replaces userProperties with a new object in which the old and new location ID entries both
 * hold the not-applicable text. The class has no setter for these entries, and a JSONException
 * during the build is only logged.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import app.event.rebate.CommonResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangedLocationEvent extends AmplitudeEventBase {
    public static final ChangedLocationEvent INSTANCE = new ChangedLocationEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return AnalyticsEvent.CHANGED_LOCATION;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(LocationChangeKey.OLD_LOCATION_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(LocationChangeKey.NEW_LOCATION_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
