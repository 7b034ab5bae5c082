/*
 * Exposes a shared INSTANCE for moving an indoor air sensor, reported as MOVED_IAS.
 * updateSuperProperties resets the properties to an empty JSON object, so no attributes are
 * preset.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import org.json.JSONObject;

public final class MovedSensorEvent extends AmplitudeEventBase {
    public static final MovedSensorEvent INSTANCE = new MovedSensorEvent();
    @Override
    public final EventLabel getEvent() {
       return AnalyticsEventName.MOVED_IAS;
    }

    @Override
    public final void updateSuperProperties() {
        this.userProperties = new JSONObject();
    }
}
