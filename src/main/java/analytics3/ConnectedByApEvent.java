/*
 * Singleton analytics event for the AP connection path. updateSuperProperties replaces
 * userProperties with a fresh object whose status and errorDescription keys both hold the
 * not-applicable text, and setStatus later overwrites only the status key in that same object.
 * Neither method sends the event, and a JSONException in either is logged rather than thrown.
 */
package analytics3;

import static app.event.rebate.CommonResponse.NOT_APPLICABLE;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import events.tracking.CaspianEvent;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectedByApEvent extends AmplitudeEventBase {

    public static final ConnectedByApEvent INSTANCE = new ConnectedByApEvent();

    @Override
    public EventLabel getEvent() {
        return CaspianEvent.CASPIAN_CONNECTED_BY_AP_MODE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();

            userProperties.put(ApStatusKey.STATUS.toString(), NOT_APPLICABLE.toString());
            userProperties.put(ApStatusKey.ERROR_DESCRIPTION.toString(), NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * errorDescription keeps its not-applicable default, since only status is replaced here.
     */
    public final void setStatus(String status) {
        try {
            userProperties.put(ApStatusKey.STATUS.toString(), status);
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

}
