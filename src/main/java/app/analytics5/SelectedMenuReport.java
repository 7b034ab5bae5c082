/*
 * Sends the SELECTED_DEVICE_MENU analytics event through one shared INSTANCE.
 * updateSuperProperties resets the menu name to NOT_APPLICABLE. reportMenuSelection writes the
 * chosen MenuItem2 label, adds device info and tracks the event.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.event.rebate.EventType;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class SelectedMenuReport extends AmplitudeEventBase {

    public static final SelectedMenuReport INSTANCE;

    static {
        INSTANCE = new SelectedMenuReport();
    }

    @Override
    public final EventLabel getEvent() {
        return EventType.SELECTED_DEVICE_MENU;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            // Setting initial values

            userProperties.put(MenuAttributeKey.MENU_NAME.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void reportMenuSelection(MenuItem2 value, String deviceType, String key) {
        // The check runs outside the try, so whatever it raises is not caught by the JSONException
        // handler below.
        Preconditions.checkNotNull(value, "value");

        try {
            userProperties.put(MenuAttributeKey.MENU_NAME.toString(), value.toString());
            // deviceType and key go straight to the inherited putDeviceInfo, after the menu name
            // is set and before tracking.
            putDeviceInfo(deviceType, key);
            trackEventWithProperties(userProperties);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
