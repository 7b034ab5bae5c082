/*
 * Defaults for the enhanced deterrence update event through a shared INSTANCE;
 * updateSuperProperties rebuilds userProperties with only the STATUS key set to the not-applicable
 * text, leaving CHIME absent.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class EnhancedDeterrenceState extends AmplitudeEventBase {
    public static final EnhancedDeterrenceState INSTANCE = new EnhancedDeterrenceState();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.UPDATED_ENHANCED_DETERRENCE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Because the object is recreated, a status written earlier does not survive a reset.
            userProperties = new JSONObject();
            userProperties.put(EnhancedDeterrenceKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
