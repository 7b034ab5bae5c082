/*
 * Defines the analytics event for viewing the prepare stat screen, labelled
 * AnalyticsEventName.VIEWED_PREPARE_STAT. updateSuperProperties resets the map to the CtaKey.CTA
 * key with the not-applicable placeholder.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event when user comes Prepare Stat screen.
 */

public final class ViewedPrepareStatEvent extends AmplitudeEventBase {
    public static final ViewedPrepareStatEvent INSTANCE = new ViewedPrepareStatEvent();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_PREPARE_STAT;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // Uses CtaKey rather than CtaSettingKey. Both render the key text cta, so either
            // yields the same JSON key.
            userProperties.put(CtaKey.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
