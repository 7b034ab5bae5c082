/*
 * Records the VIEWED_FILTER_REMINDER event. updateSuperProperties rebuilds the map with filter
 * status, frequency and device types set to not-applicable and deviceCount set to the string "0".
 * The class defines no setter, so the map keeps these defaults until other code writes to it.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterReminderViewReport extends AmplitudeEventBase {

    public static final FilterReminderViewReport INSTANCE =
            new FilterReminderViewReport();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_FILTER_REMINDER;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(FilterReminderViewAttribute.FILTER_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(FilterReminderViewAttribute.FREQUENCY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // A string zero, the same default the update report uses for deviceCount.
            this.userProperties.put(FilterReminderViewAttribute.DEVICE_COUNT.toString(), "0");
            this.userProperties.put(FilterReminderViewAttribute.ALL_DEVICE_TYPES.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jsonException) {
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
    }
}
