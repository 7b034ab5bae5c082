/*
 * Declares the powered-up event. Its reset gives the inherited userProperties an empty object, and
 * no method here adds any keys.
 */
package app.setup.hero;

import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;

public final class PoweredUpReport extends AmplitudeEventBase {
    public static final PoweredUpReport INSTANCE = new PoweredUpReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.POWERED_UP;
    }

    @Override
    public void updateSuperProperties() {
        userProperties = new JSONObject();
    }
}
