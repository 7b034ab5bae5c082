/*
 * Supplies the deleted-location analytics event through a single shared instance. Its
 * updateSuperProperties replaces userProperties with a new object whose status, error description
 * and location ID entries all start as the not-applicable response text, so each use begins from
 * the same defaults. A JSON error is logged and leaves the new object partly filled.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import app.event.rebate.CommonResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeletedLocationEvent extends AmplitudeEventBase {
    public static final DeletedLocationEvent INSTANCE = new DeletedLocationEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return AnalyticsEvent.DELETED_LOCATION;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(DeletedLocationKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(DeletedLocationKey.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(DeletedLocationKey.LOCATION_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
