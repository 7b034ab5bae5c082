/*
 * Singleton analytics event reported as CANCEL_DR_EVENT; updateSuperProperties resets the shared
 * userProperties to a fresh JSON map whose cta and deviceID entries both hold the not-applicable
 * placeholder.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import stat.StatEventType;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;

public final class CancelDrEvent extends AmplitudeEventBase {
    public static final CancelDrEvent INSTANCE = new CancelDrEvent();

    @Override
    public final EventLabel getEvent() {
        return StatEventType.CANCEL_DR_EVENT;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A new object replaces any earlier one, so values set before this call are discarded.
            userProperties = new JSONObject();
            userProperties.put(CtaAttributeKey.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(CtaAttributeKey.DEVICE_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException excp) {
            LogUtils.logJsonError(excp, new StringBuilder("toJson():"), excp);
        }
    }

}
