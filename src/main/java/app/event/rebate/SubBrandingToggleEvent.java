/*
 * Holds the properties of the sub-branding toggle event in one lazily created instance.
 * updateSuperProperties builds userProperties with "NA" for status, pro ID and company name, keyed
 * by ProInfoKey. It also builds a separate proIdPayload holding only the pro ID as "NA". getEvent
 * returns TOGGLE_SUB_BRANDING, whose name is "Toggled Sub Branding".
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class SubBrandingToggleEvent extends AmplitudeEventBase {
    public static volatile SubBrandingToggleEvent instance;
    public JSONObject proIdPayload;

    public static synchronized SubBrandingToggleEvent getInstance() {
        if (instance == null) {
            instance = new SubBrandingToggleEvent();
        }

        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.TOGGLE_SUB_BRANDING;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ProInfoKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProInfoKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProInfoKey.COMPANY_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());

            // Rebuilt after userProperties, so a JSONException in the puts above skips this step
            // and proIdPayload keeps its previous object.
            proIdPayload = new JSONObject();
            proIdPayload.put(ProInfoKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
