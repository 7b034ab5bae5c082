/*
 * Defaults for this settings view event via a shared INSTANCE; updateSuperProperties rebuilds
 * userProperties with every DeviceSummaryKey key, using zero for the total and per-kind counts and
 * a list for the device types.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ZWaveSettingsState extends AmplitudeEventBase {
    public static final ZWaveSettingsState INSTANCE = new ZWaveSettingsState();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_Z_WAVE_SETTINGS;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            // Device types default to a JSONArray holding one not-applicable string, not a bare
            // string, so the key holds an array even before real types are set.
            JSONArray defaultArray = new JSONArray();
            defaultArray.put(CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceSummaryKey.DEVICE_TYPES.toString(), defaultArray);

            // The total count and the seven per-kind counts below all start at 0.
            userProperties.put(DeviceSummaryKey.DEVICE_COUNT.toString(), 0);

            userProperties.put(DeviceSummaryKey.NUM_OF_TOGGLES.toString(), 0);
            userProperties.put(DeviceSummaryKey.NUM_OF_DIMMERS.toString(), 0);
            userProperties.put(DeviceSummaryKey.NUM_OF_VALVE.toString(), 0);
            userProperties.put(DeviceSummaryKey.NUM_OF_LOCK.toString(), 0);
            userProperties.put(DeviceSummaryKey.NUM_OF_STAT.toString(), 0);
            userProperties.put(DeviceSummaryKey.NUM_OF_SECONDARY_CONTROLLER.toString(), 0);
            userProperties.put(DeviceSummaryKey.NUM_OF_UNKNOWN.toString(), 0);

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
