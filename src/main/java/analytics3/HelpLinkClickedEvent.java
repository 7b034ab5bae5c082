/*
 * Defines the help-link click analytics event: getEvent reports the clicked-help-link label, and
 * refreshing the properties replaces them with one screen-type entry holding the not-applicable
 * placeholder.
 */
package analytics3;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import deviceanalytics.DeviceEventType;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class HelpLinkClickedEvent extends AmplitudeEventBase {

    public static final HelpLinkClickedEvent INSTANCE = new HelpLinkClickedEvent();

    @Override
    public final EventLabel getEvent() {
        return DeviceEventType.CLICKED_HELP_LINK;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A fresh object is built on each call, so any keys set before the refresh are
            // dropped.
            userProperties = new JSONObject();
            userProperties.put(ScreenTypeAttribute.SCREEN_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

}
