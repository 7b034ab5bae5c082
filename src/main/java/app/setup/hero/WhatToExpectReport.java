/*
 * Declares the what-to-expect view event. Its reset gives the inherited userProperties an empty
 * object, so the event carries no seeded keys of its own.
 */
package app.setup.hero;

import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;

public final class WhatToExpectReport extends AmplitudeEventBase {
    public static final WhatToExpectReport INSTANCE = new WhatToExpectReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_WHAT_TO_EXPECT;
    }

    @Override
    public void updateSuperProperties() {
        userProperties = new JSONObject();
    }
}
