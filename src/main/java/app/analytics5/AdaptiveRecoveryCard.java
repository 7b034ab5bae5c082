/*
 * Describes the adaptive recovery update event for the shared analytics base class. getEvent names
 * the event, and updateSuperProperties starts a fresh property object with the adaptive recovery
 * key set to the not-applicable text. Nothing here sets a real value or sends the event.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;
import app.deviceflow.LogUtils;

/** The data of the adaptive recovery update event. */
public final class AdaptiveRecoveryCard extends AmplitudeEventBase {

    public static final AdaptiveRecoveryCard INSTANCE = new AdaptiveRecoveryCard();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.UPDATED_AR;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(AdaptiveRecoveryKey.AR.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
