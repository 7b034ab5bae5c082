/*
 * Singleton pairing event; updateSuperProperties replaces userProperties with a new object holding
 * only the connection-type key set to the not-applicable text. No method here writes a real
 * connection type or sends the event, and a JSON failure is only logged.
 */
package analytics3;

import static app.event.rebate.CommonResponse.NOT_APPLICABLE;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import events.tracking.CaspianEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class ValvePairingEvent extends AmplitudeEventBase {

    public static final ValvePairingEvent INSTANCE = new ValvePairingEvent();

    @Override
    public EventLabel getEvent() {
        return CaspianEvent.CASPIAN_VALVE_PAIRING;
    }

    @Override
    public final void updateSuperProperties() {
        try {

            userProperties = new JSONObject();

            userProperties.put(ConnectionTypeKey.CONNECTION_TYPE.toString(),       NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
