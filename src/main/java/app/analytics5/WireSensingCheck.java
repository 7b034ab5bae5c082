/*
 * Shared INSTANCE for the CHECKED_WIRE_SENSING analytics event. updateSuperProperties replaces
 * userProperties with a new JSONObject whose only entry is numberOfRetries, set to the number 0.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import stat.StatEventType;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class WireSensingCheck extends AmplitudeEventBase {
    public static final WireSensingCheck INSTANCE;

    static {
        INSTANCE = new WireSensingCheck();
    }

    @Override
    public final EventLabel getEvent() {
        return StatEventType.CHECKED_WIRE_SENSING;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Resetting with a new object discards any retry count written since the last call.
            userProperties = new JSONObject();

            // Setting initial values

            userProperties.put(RetriesKey.NUMBER_OF_RETRIES.toString(), 0);

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
