/*
 * Records the IDENTIFIED_IAS event with no properties; each updateSuperProperties call replaces
 * the map with an empty JSON object.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import org.json.JSONObject;

public final class IasIdentifiedReport extends AmplitudeEventBase {

    public static final IasIdentifiedReport INSTANCE =
            new IasIdentifiedReport();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.IDENTIFIED_IAS;
    }

    @Override
    public final void updateSuperProperties() {
        this.userProperties = new JSONObject();
    }
}
