/*
 * Shared INSTANCE for the UPDATED_FILTER_REMINDER analytics event. updateSuperProperties swaps in
 * a fresh userProperties with a default value for every FilterReminderKey constant.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterReminderUpdate extends AmplitudeEventBase {
    public static final FilterReminderUpdate INSTANCE;

    static {
        INSTANCE = new FilterReminderUpdate();
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.UPDATED_FILTER_REMINDER;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            // Setting initial values

            userProperties.put(FilterReminderKey.FILTER_STATUS.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(FilterReminderKey.FREQUENCY.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            // The device count default is the string "0", not the number 0 that
            // DiscoveredDevicesReport uses for its counts, so the JSON value type differs.
            userProperties.put(FilterReminderKey.DEVICE_COUNT.toString(), "0");
            userProperties.put(FilterReminderKey.ALL_DEVICE_TYPES.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            // On a JSONException the error is logged, and userProperties keeps only the keys put
            // so far.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
