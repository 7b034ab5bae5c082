/*
 * Reports that the activity log was viewed, tagged with the device's info and the screen it was
 * opened from. updateSuperProperties resets the screen type to not applicable. setScreenType then
 * hands the device type and card value to putDeviceInfo, writes the screen label and sends the
 * event, all in one call.
 */
package app.analytics.events2;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.devicestate2.DeviceStateManager;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;
import support.Preconditions;

public final class ActivityLogViewedAnalytic extends AmplitudeEventBase {
    public static final ActivityLogViewedAnalytic INSTANCE = new ActivityLogViewedAnalytic();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_ACTIVITY_LOG;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            JSONObject jSONObject = this.userProperties;
            jSONObject.put(ScreenTypeAttribute.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setScreenType(DeviceStateManager deviceStateManager, AlarmDeviceScreenValue alarmDeviceScreenValue) {
        Preconditions.checkNotNullParameter(deviceStateManager, "device");
        Preconditions.checkNotNullParameter(alarmDeviceScreenValue, "screenType");
        // The device's type and card value go to the inherited putDeviceInfo before the screen
        // type is written, not into the JSON block below.
        putDeviceInfo(deviceStateManager.getDeviceType(), deviceStateManager.card.getValue());
        try {
            // The stored value is the enum's display text; for example, SCREEN_TYPE_CARD gives
            // "Device Card".
            this.userProperties.put(ScreenTypeAttribute.SCREEN_TYPE.toString(), alarmDeviceScreenValue.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        trackEventWithProperties(this.userProperties);
    }
}
