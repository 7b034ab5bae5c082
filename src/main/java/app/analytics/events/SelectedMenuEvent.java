/*
 * Singleton event for a menu selection; updateSuperProperties resets its property map to one
 * field, menuOption, set to MenuItemValue.NOT_APPLICABLE ("NA").
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class SelectedMenuEvent extends AmplitudeEventBase {
    public static final SelectedMenuEvent INSTANCE = new SelectedMenuEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.SELECTED_MENU;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // The map is replaced rather than cleared, so any earlier menuOption value is gone
            // after this call.
            this.userProperties = new JSONObject();
            this.userProperties.put(MenuOptionKey.MENU_NAME.toString(), MenuItemValue.NOT_APPLICABLE.toString());
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }
    }
}
