/*
 * Singleton menu-view event whose updateSuperProperties resets userProperties to an empty JSON
 * object; it adds no properties and cannot throw a JSONException.
 */
package analytics3;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.event.rebate.EventType;
import org.json.JSONObject;

public final class ViewedDeviceMenuEvent extends AmplitudeEventBase {
    public static final ViewedDeviceMenuEvent INSTANCE = new ViewedDeviceMenuEvent();

    @Override
    public EventLabel getEvent() {
        return EventType.VIEWED_DEVICE_MENU;
    }

    @Override
    public final void updateSuperProperties() {
        userProperties = new JSONObject();
    }

}
