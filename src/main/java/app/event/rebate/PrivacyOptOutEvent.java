/*
 * Holds a privacy opt-out payload. updateSuperProperties replaces proIdPayload with a single
 * privacyOptedOut entry set to YesNoValue "NA" and leaves userProperties untouched.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class PrivacyOptOutEvent extends AmplitudeEventBase {
    public static volatile PrivacyOptOutEvent instance;
    public JSONObject proIdPayload;

    @Override
    public EventLabel getEvent() {
        // Returns null rather than an EventType constant, so callers of getEvent receive no label.
        return null;
    }

    @Override
    public void updateSuperProperties() {
        try {
            proIdPayload = new JSONObject();
            proIdPayload.put(PrivacyOptKey.PRIVACY_OPTED.toString(), YesNoValue.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
