/*
 * Defines the analytics event for changing the inactive screen brightness, labelled
 * StatEventType.STAT_INACTIVE_BRIGHTNESS. updateSuperProperties resets the screen type, display
 * option and night time keys to the not-applicable placeholder. setScreenType then replaces the
 * screen type with a ScreenType label; a later updateSuperProperties call would discard it.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import stat.StatEventType;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

/**
 * Amplitude event when user changes stat inactive brightness value.
 */

public final class StatBrightnessEvent extends AmplitudeEventBase {
    public static final StatBrightnessEvent INSTANCE = new StatBrightnessEvent();
    /**
     * Pattern for a 12-hour time with minutes and an AM/PM marker, giving text such as 09:05 PM.
     */
    public static final String TIME_FORMAT = "hh:mm a";

    @Override
    public EventLabel getEvent() {
        return StatEventType.STAT_INACTIVE_BRIGHTNESS;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(BrightnessAttribute.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(BrightnessAttribute.DISPLAY_OPTION_VALUE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(BrightnessAttribute.NIGHT_TIME.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Writes the ScreenType label, for example Night or Maximum, over the SCREEN_TYPE placeholder.
     * The other two keys stay unchanged.
     */
    public void setScreenType(ScreenType screenType) {
        Preconditions.checkNotNull(screenType, "screenType");
        try {
            userProperties.put(BrightnessAttribute.SCREEN_TYPE.toString(), screenType.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
