/*
 * Declares the base station pairing event. Its reset gives userProperties an empty JSON object
 * with no seeded keys, unlike the reports that seed not-applicable values.
 */
package app.setup.hero;

import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;

public final class BaseStationPairingReport extends AmplitudeEventBase {

    public static final BaseStationPairingReport INSTANCE = new BaseStationPairingReport();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.BASE_STATION_PARING;
    }

    @Override
    public void updateSuperProperties() {
        userProperties = new JSONObject();
    }
}
