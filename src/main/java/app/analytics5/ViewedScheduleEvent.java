/*
 * Defines the schedule-view analytics event with two default properties, schedule type and
 * schedule status. Both are set to not applicable whenever updateSuperProperties replaces the
 * property object. A JSONException during that reset is logged, not thrown, and leaves any later
 * key unset.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.rebate.CommonResponse;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;

public final class ViewedScheduleEvent extends AmplitudeEventBase {
    public static final ViewedScheduleEvent INSTANCE = new ViewedScheduleEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public final EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_SCHEDULE;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ScheduleAttributeKey.SCHEDULE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ScheduleAttributeKey.SCHEDULE_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
