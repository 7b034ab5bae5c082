/*
 * Defaults for the device menu selection event on a shared INSTANCE; updateSuperProperties
 * rebuilds userProperties holding only the MenuKey.MENU_NAME key with the not-applicable text.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceMenuState extends AmplitudeEventBase {
    public static final DeviceMenuState INSTANCE = new DeviceMenuState();

    @Override
    public final EventLabel getEvent() {
        return EventType.SELECTED_DEVICE_MENU;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Any menu name put before this call is dropped, because a new object replaces the old
            // one.
            userProperties = new JSONObject();
            userProperties.put(MenuKey.MENU_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
