/*
 * Defines the analytics event for viewing the IAS delete info screen, labelled
 * AnalyticsEventName.VIEWED_IAS_DELETE_INFO. It carries no properties.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import org.json.JSONObject;

/**
 * Amplitude event when user comes to IAS delete info screen.
 */

public final class ViewedIasDeleteInfoEvent extends AmplitudeEventBase {
    public static final ViewedIasDeleteInfoEvent INSTANCE = new ViewedIasDeleteInfoEvent();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_IAS_DELETE_INFO;
    }

    @Override
    public void updateSuperProperties() {
        // Resets to an empty object. There are no puts, so no JSONException handling is needed.
        userProperties = new JSONObject();
    }

}
