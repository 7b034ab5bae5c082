/*
 * Tracks properties for the alarm view event on a shared INSTANCE. updateSuperProperties must run
 * first: it rebuilds userProperties with placeholders and clears the static alreadyTriggered flag,
 * after which setTriggeredBy can write the trigger source once.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class AlarmState extends AmplitudeEventBase {
    public static final AlarmState INSTANCE = new AlarmState();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_ALARM;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(AlarmEventAttribute.TRIGGERED_BY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(AlarmEventAttribute.ACTION_TAKEN.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(AlarmEventAttribute.MONITOR_TYPE.toString(), AlertEventValue.MONITOR_SELF.toString());
            userProperties.put(AlarmEventAttribute.LIVE_STREAM_STATUS.toString(), CommonResponse.NO.toString());

            // Clearing the flag here is what reopens setTriggeredBy; e.g. calls with A then B
            // record A, and only after this reset can a later call record B.
            alreadyTriggered = false;
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public final void setTriggeredBy(AlertEventValue value) {
        Preconditions.checkNotNull(value, "value");
        if (alreadyTriggered) {
            return;
        }
        try {
            userProperties.put(AlarmEventAttribute.TRIGGERED_BY.toString(), value.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        // The flag is set even if the put failed, so a failed write still blocks later trigger
        // values.
        alreadyTriggered = true;
    }

    // Only the first trigger source is recorded until the properties are reset.
    public static boolean alreadyTriggered;
}
