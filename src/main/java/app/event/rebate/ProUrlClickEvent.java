/*
 * Holds the properties of the pro URL click event in one lazily created instance.
 * updateSuperProperties builds userProperties with "NA" for sub-branding status, pro ID and
 * company name, keyed by ProDetailKey. It also builds a separate proIdPayload holding only the pro
 * ID as "NA". getEvent returns CLICKED_PRO_URL, whose name is "Clicked Pro URL".
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class ProUrlClickEvent extends AmplitudeEventBase {
    public static volatile ProUrlClickEvent instance;
    /**
     * Public, and replaced by each updateSuperProperties call, so a reference taken earlier still
     * points at the old object.
     */
    public JSONObject proIdPayload;

    public static synchronized ProUrlClickEvent getInstance() {
        if (instance == null) {
            instance = new ProUrlClickEvent();
        }

        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.CLICKED_PRO_URL;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ProDetailKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProDetailKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProDetailKey.COMPANY_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());

            proIdPayload = new JSONObject();
            proIdPayload.put(ProDetailKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
