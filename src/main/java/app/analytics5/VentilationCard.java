/*
 * Builds the ventilation change event. updateSuperProperties starts a new property object with all
 * six ventilation keys set to the not-applicable text. enableBoost is the only method here that
 * changes one of them, and none of them sends the event.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

/** Tracks changes to the ventilation. */
public final class VentilationCard extends AmplitudeEventBase {

    /**
     * Single shared instance; the userProperties on it is the object that updateSuperProperties
     * replaces and enableBoost edits.
     */
    public static final VentilationCard INSTANCE = new VentilationCard();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.CHANGED_VENTILATION;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(VentilationAttributeKey.VENTILATION_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(VentilationAttributeKey.OLD_VENTILATION_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(VentilationAttributeKey.BOOST_ENABLED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(VentilationAttributeKey.BOOST_TIMER.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(VentilationAttributeKey.BOOST_TIMER_EDITED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(VentilationAttributeKey.BOOST_TIMER_CANCELLED.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /** Marks the boost as enabled. */
    public void enableBoost() {
        try {
            // Stores a JSON boolean true in place of the placeholder string. Calling
            // updateSuperProperties afterwards discards it, so that reset must come first.
            userProperties.put(VentilationAttributeKey.BOOST_ENABLED.toString(), true);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
