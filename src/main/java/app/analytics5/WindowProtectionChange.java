/*
 * Shared INSTANCE for the CHANGED_WINDOW_PROTECTION analytics event. updateSuperProperties
 * replaces userProperties with a fresh JSONObject holding the frost index and the old frost index,
 * both NOT_APPLICABLE.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class WindowProtectionChange extends AmplitudeEventBase {
    public static final WindowProtectionChange INSTANCE;

    static {
        INSTANCE = new WindowProtectionChange();
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.CHANGED_WINDOW_PROTECTION;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            // Setting initial values

            userProperties.put(FrostKey.FROST_INDEX.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(FrostKey.OLD_FROST_INDEX.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            // A JSONException is logged rather than thrown, so a failure on the first put leaves
            // oldFrostIndex absent.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

}
