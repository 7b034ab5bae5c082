/*
 * Defines the updated Z-Wave status analytics event as one shared instance whose
 * updateSuperProperties resets the properties to a single status key holding the not-applicable
 * text; no method in this class sets a real status or sends the event.
 */
package app.zwave.report;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class UpdatedZwaveStatusReport extends AmplitudeEventBase {
    public static final UpdatedZwaveStatusReport INSTANCE = new UpdatedZwaveStatusReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.UPDATED_ZWAVE_STATUS;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject()
                    .put(ZwaveStatusKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
