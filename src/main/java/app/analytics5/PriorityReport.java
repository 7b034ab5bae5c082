/*
 * Records the VIEWED_PRIORITY event with priority type, room count and selected rooms.
 * updateSuperProperties sets all three to not-applicable. reportPriority overwrites them in the
 * shared map and tracks it.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class PriorityReport extends AmplitudeEventBase {

    public static final PriorityReport INSTANCE =
            new PriorityReport();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_PRIORITY;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(PriorityAttribute.PRIORITY_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(PriorityAttribute.NO_OF_ROOMS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(PriorityAttribute.SELECTED_ROOMS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jsonException) {
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
    }

    /**
     * size is always written, as a JSON number that replaces the not-applicable string.
     * priorityType and selectedRooms are written only when non-null. For example,
     * reportPriority(3, null, "kitchen") keeps the earlier priority type and sends numberOfRooms
     * 3.
     */
    public final void reportPriority(int size, String priorityType, String selectedRooms) {
        try {
            if (priorityType != null) {
                INSTANCE.userProperties.put(PriorityAttribute.PRIORITY_TYPE.toString(), priorityType);
            }
            this.userProperties.put(PriorityAttribute.NO_OF_ROOMS.toString(), size);
            if (selectedRooms != null) {
                INSTANCE.userProperties.put(PriorityAttribute.SELECTED_ROOMS.toString(), selectedRooms);
            }
        } catch (JSONException jsonException) {
            // The failure is only logged, and tracking below still runs with whatever was written
            // before the error.
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
        trackEventWithProperties(this.userProperties);
    }
}
