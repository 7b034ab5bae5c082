/*
 * Analytics event reported under the WLD_PAIRING_SUCCESS label. Its updateSuperProperties replaces
 * userProperties with an empty JSON object, so the event carries no extra properties.
 */
package camera.analytics.wld;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.wld.state.PairingStatus;

import org.json.JSONObject;

public final class PairingSuccessAnalytics extends AmplitudeEventBase {

    public volatile static PairingSuccessAnalytics instance;

    @Override
    public final void updateSuperProperties() {

        {
            userProperties = new JSONObject();
        }
    }

    @Override
    public final EventLabel getEvent() {

        return PairingStatus.WLD_PAIRING_SUCCESS;
    }
}
