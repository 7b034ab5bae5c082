/*
 * Supplies the display-option event label from StatEventType through a shared INSTANCE, and resets
 * its properties to the display type and display option value keys, both set to the not-applicable
 * placeholder.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import stat.StatEventType;

public final class DisplayOptionEvent extends AmplitudeEventBase {
    public static final DisplayOptionEvent INSTANCE = new DisplayOptionEvent();

    @Override
    public final EventLabel getEvent() {
        return StatEventType.STAT_DISPLAY_OPTION;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(DisplayAttr.DISPLAY_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DisplayAttr.DISPLAY_OPTION_VALUE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // The error is logged rather than thrown, so callers never see a JSONException from
            // this method.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
