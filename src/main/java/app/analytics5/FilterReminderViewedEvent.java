/*
 * Supplies the viewed-filter-reminder event through a shared INSTANCE. updateSuperProperties
 * replaces userProperties with all ten FilterAttribute keys, setting device count to the string
 * "0" and every other key to the not-applicable placeholder. setAllDeviceTypes then swaps the
 * all-device-types placeholder for a JSON array of the list's strings, so it must follow the
 * reset.
 */
package app.analytics5;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class FilterReminderViewedEvent extends AmplitudeEventBase {
    public static final FilterReminderViewedEvent INSTANCE = new FilterReminderViewedEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_FILTER_REMINDER;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(FilterAttribute.FILTER_REMINDER.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(FilterAttribute.FREQUENCY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(FilterAttribute.FREQUENCY_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(FilterAttribute.FREQUENCY_TYPE2.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // Device count starts as the string "0", not a number, unlike the other placeholders.
            userProperties.put(FilterAttribute.DEVICE_COUNT.toString(),"0");
            userProperties.put(FilterAttribute.FILTER_REMINDER2.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(FilterAttribute.FREQUENCY2.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(FilterAttribute.NUMBER_OF_FILTERS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(FilterAttribute.ALL_DEVICE_TYPES.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(FilterAttribute.ENTRY_POINT.toString(), CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            // A failure is logged and swallowed, leaving the keys put so far and skipping the
            // rest.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setAllDeviceTypes(ArrayList list) {
        // An empty list keeps the placeholder; a null list throws NullPointerException, and a
        // non-String element throws ClassCastException before any put.
        if (list.isEmpty()) {
        } else {
            JSONArray tags = new JSONArray();
            Iterator iterator = list.iterator();
            while(iterator.hasNext()) {
                final String tag = (String) iterator.next();
                tags.put(tag);
            }
            try {
                // For the list ["x", "y"], the "allDeviceTypes" key becomes the array ["x","y"].
                userProperties.put(FilterAttribute.ALL_DEVICE_TYPES.toString(), tags);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
    }

}
