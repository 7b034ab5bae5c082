/*
 * Records the UPDATED_FILTER_REMINDER event. updateSuperProperties rebuilds the map with every
 * FilterReminderAttribute key set to not-applicable, except deviceCount, which starts as the
 * string "0". setAllDeviceTypes then replaces the allDeviceTypes entry with a JSON array. It must
 * run after the reset, because rebuilding the map discards the array.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterReminderUpdateReport extends AmplitudeEventBase {

    public static final FilterReminderUpdateReport INSTANCE =
            new FilterReminderUpdateReport();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.UPDATED_FILTER_REMINDER;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(FilterReminderAttribute.FILTER_REMINDER.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(FilterReminderAttribute.FREQUENCY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // Stored as the text "0", not a number, until other code overwrites it.
            this.userProperties.put(FilterReminderAttribute.DEVICE_COUNT.toString(), "0");
            this.userProperties.put(FilterReminderAttribute.ALL_DEVICE_TYPES.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(FilterReminderAttribute.FREQUENCY_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(FilterReminderAttribute.ENTRY_POINT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(FilterReminderAttribute.NUMBER_OF_FILTERS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(FilterReminderAttribute.FILTER_REMINDER2.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(FilterReminderAttribute.FREQUENCY2.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(FilterReminderAttribute.FREQUENCY_TYPE2.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jsonException) {
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
    }

    /**
     * deviceTypeList must be non-null. An empty list returns early and keeps the not-applicable
     * default instead of sending an empty array. For example, the list [a, b, a] becomes the array
     * ["a","b","a"], in order and with duplicates kept.
     */
    public final void setAllDeviceTypes(ArrayList<String> deviceTypeList) {
        if (deviceTypeList.isEmpty()) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        for (String deviceType : deviceTypeList) {
            jsonArray.put(deviceType);
        }

        try {
            // A failure here is only logged, so the method never throws to its caller.
            this.userProperties.put(FilterReminderAttribute.ALL_DEVICE_TYPES.toString(), jsonArray);
        } catch (JSONException jsonException) {
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
    }
}
