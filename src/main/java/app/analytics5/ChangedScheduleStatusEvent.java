/*
 * Defines the analytics event for a schedule status change, labelled
 * AnalyticsEventName.CHANGED_SCHEDULE_STATUS. updateSuperProperties resets the property map to the
 * old and new status keys from ScheduleStatusKey, both holding the not-applicable placeholder.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event when user changes the schedule status.
 */

public final class ChangedScheduleStatusEvent extends AmplitudeEventBase {
    public static final ChangedScheduleStatusEvent INSTANCE = new ChangedScheduleStatusEvent();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.CHANGED_SCHEDULE_STATUS;
    }
    @Override
    public void updateSuperProperties() {
        try {
            // Both keys start as placeholders, so the map always has the same shape even before
            // real statuses are known. Putting a key again later overwrites its value.
            userProperties = new JSONObject();
            userProperties.put(ScheduleStatusKey.OLD_SCHEDULE_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ScheduleStatusKey.SCHEDULE_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
