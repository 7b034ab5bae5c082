/*
 * Sets the default properties for the CLICKED_EMAIL event, with sub-branding status, partner
 * account ID and company name all NA.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public final class ClickedEmailEvent extends AmplitudeEventBase {
    /**
     * Static, so one payload is shared by every instance; each call to updateSuperProperties
     * replaces it with a new object holding only the partner account ID.
     */
    public static JSONObject proIdPayload;

    public static final ClickedEmailEvent INSTANCE = new ClickedEmailEvent();

    public EventLabel getEvent() {
        return DeviceEventType.CLICKED_EMAIL;
    }

    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(SubBrandingAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(SubBrandingAttribute.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(SubBrandingAttribute.COMPANY_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
            proIdPayload = new JSONObject();
            proIdPayload.put(SubBrandingAttribute.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // If a put fails, proIdPayload may still be unassigned or partly filled.
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

    }
}
