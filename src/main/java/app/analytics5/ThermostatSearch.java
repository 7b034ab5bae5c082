/*
 * Builds the thermostat search event. updateSuperProperties starts a new property object with the
 * call to action set to the not-applicable text and count and retries set to "0". setCount
 * replaces the count. Nothing here sends the event or changes the call to action or retries.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

/** Tracks a thermostat search with its call to action, count and retries. */
public final class ThermostatSearch extends AmplitudeEventBase {

    public static final ThermostatSearch INSTANCE = new ThermostatSearch();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.SEARCH_THERMOSTAT;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(CtaRetryAttributeKey.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(CtaRetryAttributeKey.COUNT.toString(), "0");
            userProperties.put(CtaRetryAttributeKey.RETRIES.toString(), "0");
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /** Sets the count attribute of the search. */
    public void setCount(int count) {
        try {
            // Stored as text to match the "0" default, so setCount(3) writes "3"; on a JSON error
            // the error is logged and the old count stays.
            userProperties.put(CtaRetryAttributeKey.COUNT.toString(), String.valueOf(count));
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
