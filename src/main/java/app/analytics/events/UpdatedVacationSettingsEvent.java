/*
 * Sets up the updated-vacation-settings analytics event through a single shared instance.
 * updateSuperProperties replaces userProperties with a new object. In it, device types and
 * vacation status read the not-applicable text, and the device count starts as the string 0.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import app.event.rebate.CommonResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdatedVacationSettingsEvent extends AmplitudeEventBase {
    public static final UpdatedVacationSettingsEvent INSTANCE = new UpdatedVacationSettingsEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return AnalyticsEvent.UPDATED_VACATION_SETTINGS;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(VacationKey.DEVICE_TYPES.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(VacationKey.VACATION_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // The count is stored as text, so readers of the JSON get the string 0 rather than an
            // integer.
            this.userProperties.put(VacationKey.DEVICE_COUNT.toString(), "0");
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
