/*
 * Defines the selected-device-menu analytics event. Its only default property is the menu option
 * key, set to the not-applicable placeholder, and each refresh builds a new property object.
 */
package analytics3;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class SelectedDeviceMenuEvent extends AmplitudeEventBase {

    /**
     * Callers of INSTANCE share one instance and therefore one property object.
     */
    public static final SelectedDeviceMenuEvent INSTANCE = new SelectedDeviceMenuEvent();

    @Override
    public final EventLabel getEvent() {
        return EventType.SELECTED_DEVICE_MENU;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(MenuAttribute.MENU_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
