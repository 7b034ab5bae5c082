/*
 * Shared INSTANCE for the EDITED_SCHEDULE_PERIOD analytics event. updateSuperProperties replaces
 * userProperties with a new JSONObject and writes NOT_APPLICABLE under every PeriodKey constant,
 * in the enum's order. An event sent before any real value is set therefore still carries all
 * eleven keys. The defaults are strings even for keys such as coolSetPoint or totalRooms, so the
 * JSON type of those values depends on what is written later.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class SchedulePeriodEdit extends AmplitudeEventBase {
    public static final SchedulePeriodEdit INSTANCE;

    static {
        INSTANCE = new SchedulePeriodEdit();
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.EDITED_SCHEDULE_PERIOD;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // This creates a new object rather than clearing the old one, so any reference held to
            // the earlier userProperties keeps its old values.
            userProperties = new JSONObject();

            // Setting initial values

            userProperties.put(PeriodKey.PERIOD_TYPE.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PeriodKey.CTA.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PeriodKey.PERIOD_TIME.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PeriodKey.COOL_SET_POINT.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PeriodKey.HEAT_SET_POINT.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PeriodKey.PRIORITY_TYPE.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PeriodKey.TOTAL_ROOMS.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PeriodKey.SELECTED_ROOMS.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PeriodKey.FAN_MODE.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PeriodKey.DUCTLESS_STATUS.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PeriodKey.DAY_SELECTION.toString(), app.event.rebate.CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            // If a put fails, the JSONException is logged and the remaining keys are not written.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
