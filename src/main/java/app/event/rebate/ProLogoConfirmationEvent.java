/*
 * Builds the viewed-pro-logo-confirmation event, with getEvent returning
 * EventType.VIEWED_PRO_LOGO_CONFIRMATION. updateSuperProperties rebuilds userProperties with
 * DEVICE_ID and PRO_ID and locationJson with LOCATION_ID and PRO_ID, all set to
 * CommonResponse.NOT_APPLICABLE's string.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class ProLogoConfirmationEvent extends AmplitudeEventBase {

    public static volatile ProLogoConfirmationEvent instance = null;

    /**
     * Public, and replaced by a new object on every updateSuperProperties call.
     */
    public JSONObject locationJson;

    @Override
    public final EventLabel getEvent() {
        return EventType.VIEWED_PRO_LOGO_CONFIRMATION;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ProLogoKey.DEVICE_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProLogoKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());

            // Built after userProperties, so a JSON failure there leaves locationJson as it was
            // before the call.
            locationJson = new JSONObject();
            locationJson.put(ProLogoKey.LOCATION_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            locationJson.put(ProLogoKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
