/*
 * Singleton event for edits to a location's details; updateSuperProperties replaces its property
 * map with six LocationDetailsKey flags, from name through country, each holding CommonResponse's
 * not-applicable text.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdatedLocationDetailsEvent extends AmplitudeEventBase {
    public static final UpdatedLocationDetailsEvent INSTANCE = new UpdatedLocationDetailsEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.UPDATED_LOCATION_DETAILS;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A fresh map on each call resets all six flags; no setter is defined in this class,
            // so these defaults are what the map holds after each reset.
            this.userProperties = new JSONObject();
            this.userProperties.put(LocationDetailsKey.NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(LocationDetailsKey.ADDRESS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(LocationDetailsKey.CITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // LocationDetailsKey.STATE writes the key "StateUpdated" with a capital S, unlike the
            // other five keys.
            this.userProperties.put(LocationDetailsKey.STATE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(LocationDetailsKey.ZIP.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(LocationDetailsKey.COUNTRY.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }

    }
}
