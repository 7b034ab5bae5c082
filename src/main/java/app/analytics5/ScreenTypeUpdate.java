/*
 * Records which info screen was viewed, for the VIEWED_INFO_SCREEN analytics event, through one
 * shared INSTANCE. updateSuperProperties resets userProperties with screenType set to
 * NOT_APPLICABLE. reportScreenType then turns a SettingType into a ScreenTypeValue label and
 * overwrites that key. reportScreenType only updates userProperties and does not call
 * trackEventWithProperties.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.model.SettingType;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class ScreenTypeUpdate extends AmplitudeEventBase {
    public static final ScreenTypeUpdate INSTANCE;

    static {
        INSTANCE = new ScreenTypeUpdate();
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_INFO_SCREEN;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            // Setting initial values

            userProperties.put(ScreenTypeKey.SCREEN_TYPE.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Relies on userProperties already holding a JSONObject, as updateSuperProperties leaves it.
     */
    public final void reportScreenType(SettingType settingType) {
        String screenName;

        // A null setting type leaves the previous screenType value untouched.
        if (settingType == null) {
            return;
        }

        try {
            switch (settingType) {
                case HVAC_MODE:
                    screenName = ScreenTypeValue.TYPE_HVAC_MODE.toString();
                    break;
                case FAN_MODE:
                    screenName = ScreenTypeValue.TYPE_FAN_MODE.toString();
                    break;
                case FAN_SPEED:
                    screenName = ScreenTypeValue.TYPE_FAN_SPEED.toString();
                    break;
                case DHW_MODE:
                    screenName = ScreenTypeValue.TYPE_DHW_MODE.toString();
                    break;
                case PRIORITY:
                    screenName = ScreenTypeValue.TYPE_PRIORITY.toString();
                    break;
                // Any SettingType outside the five handled cases is recorded as NOT_APPLICABLE,
                // the same text as the reset default. By contrast, FAN_SPEED gives "Fan Speed".
                default:
                    screenName = app.event.rebate.CommonResponse.NOT_APPLICABLE.toString();
                    Preconditions.checkExpressionNotNull(screenName, "NOT_APPLICABLE.toString()");
                    break;
            }
            userProperties.put(ScreenTypeKey.SCREEN_TYPE.toString(), screenName);
        } catch (JSONException e) {
            // A failed put is only logged, so callers see no error.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
