/*
 * Holds the properties of the pro telephone-number click event in one lazily created instance.
 * updateSuperProperties builds two fresh objects: userProperties with "NA" for sub-branding
 * status, pro ID and company name, and proIdPayload holding only the pro ID as "NA". ProKey
 * supplies the keys, and its strings match ProDetailKey's.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class ProNumberClickEvent extends AmplitudeEventBase {
    public static volatile ProNumberClickEvent instance;
    public JSONObject proIdPayload;

    public static synchronized ProNumberClickEvent getInstance() {
        if (instance == null) {
            instance = new ProNumberClickEvent();
        }

        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.CLICKED_PRO_NUMBER;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ProKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProKey.COMPANY_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());

            // A JSONException in the three puts above skips this rebuild, so proIdPayload keeps
            // its previous object.
            proIdPayload = new JSONObject();
            proIdPayload.put(ProKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
