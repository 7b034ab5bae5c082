/*
 * Defaults for the key fob settings view event via a shared INSTANCE; updateSuperProperties resets
 * userProperties to one firmware version key holding the not-applicable text.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class KeyFobSettingsState extends AmplitudeEventBase {
    public static final KeyFobSettingsState INSTANCE = new KeyFobSettingsState();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_KEY_FOB_SETTINGS;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // The version starts as placeholder text, so the key is present in the object as soon
            // as the reset runs.
            userProperties.put(KeyFobKey.FW_VERSION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

}
