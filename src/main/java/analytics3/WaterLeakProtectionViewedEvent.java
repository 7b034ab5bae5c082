/*
 * Defines the water leak protection viewed analytics event. Its refresh replaces the property
 * object with four command-source entries, taken from CommandSourceKey: source name, source,
 * source device ID and time taken. Each entry is set to the not-applicable placeholder.
 */
package analytics3;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import events.tracking.CaspianEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class WaterLeakProtectionViewedEvent extends AmplitudeEventBase {

    public static final WaterLeakProtectionViewedEvent INSTANCE = new WaterLeakProtectionViewedEvent();

    @Override
    public final EventLabel getEvent() {
        return CaspianEvent.CASPIAN_WATER_LEAK_PROTECTION_VIEWED;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Starting from a new object drops any keys added since the last refresh. A
            // JSONException stops the remaining puts and is only logged.
            userProperties = new JSONObject();
            userProperties.put(CommandSourceKey.COMMAND_SOURCE_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(CommandSourceKey.COMMAND_SOURCE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(CommandSourceKey.COMMAND_SOURCE_DEVICE_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(CommandSourceKey.TIME_TAKEN.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

}
