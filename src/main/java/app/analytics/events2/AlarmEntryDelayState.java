/*
 * Builds the placeholder property set for the alarm entry delay view event, exposed through one
 * shared INSTANCE. getEvent names the event, and updateSuperProperties replaces userProperties
 * with a fresh JSONObject of defaults.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlarmEntryDelayState extends AmplitudeEventBase {
    public static final AlarmEntryDelayState INSTANCE = new AlarmEntryDelayState();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_ALARM_ENTRY_DELAY;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Each call discards earlier values; the action and stream status start as text
            // placeholders, while both counters start at 0.
            userProperties = new JSONObject();
            userProperties.put(AlarmEntryDelayKey.ACTION_TAKEN.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(AlarmEntryDelayKey.SECOND_LEFT.toString(), 0);
            userProperties.put(AlarmEntryDelayKey.ALARM_TIMER.toString(), 0);
            userProperties.put(AlarmEntryDelayKey.LIVE_STREAM_STATUS.toString(), CommonResponse.NO.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
