/*
 * Defines the analytics event shown on viewing a demand response event, labelled
 * StatEventType.VIEWED_DR_EVENT. updateSuperProperties rebuilds the map with three DrEventKey
 * entries (cta, device id and the opt-out flag), each set to the not-applicable placeholder.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import stat.StatEventType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event when user comes to Demand response event.
 */

public final class ViewedDemandResponseEvent extends AmplitudeEventBase {
    public static final ViewedDemandResponseEvent INSTANCE = new ViewedDemandResponseEvent();

    @Override
    public EventLabel getEvent() {
        return StatEventType.VIEWED_DR_EVENT;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(DrEventKey.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DrEventKey.DEVICE_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // The opt-out flag starts as the placeholder string, not a boolean, so its JSON type
            // is text until something overwrites it.
            userProperties.put(DrEventKey.OUT_OUTABLE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
