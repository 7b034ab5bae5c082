package app.event.rebate;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

/**
 * Event "Updated Pro Data Consent". The pro ID is set apart from the other details and is mirrored
 * in proIdPayload.
 */
public final class ProDataConsentUpdateEvent extends AmplitudeEventBase {
    public static volatile ProDataConsentUpdateEvent instance;
    public JSONObject proIdPayload;

    public static synchronized ProDataConsentUpdateEvent getInstance() {
        if (instance == null) {
            instance = new ProDataConsentUpdateEvent();
        }

        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.UPDATED_PRO_DATA_CONSENT;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ProDataConsentKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProDataConsentKey.COMPANY_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProDataConsentKey.PRO_DATA_CONSENT_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProDataConsentKey.PRIMARY_PRO.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProDataConsentKey.VIEWED_TERMS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProDataConsentKey.SOURCE.toString(), CommonResponse.NOT_APPLICABLE.toString());

            proIdPayload = new JSONObject();
            proIdPayload.put(ProDataConsentKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Leaves the pro ID untouched; use setProId for that. A null argument other than source
     * removes its key.
     */
    public void setProDataConsentDetails(String companyName, String proDataConsentStatus, String primaryPro,
                                     String viewedTerms, String source) {
        try {
            userProperties.put(ProDataConsentKey.COMPANY_NAME.toString(), companyName);
            userProperties.put(ProDataConsentKey.PRO_DATA_CONSENT_STATUS.toString(), proDataConsentStatus);
            userProperties.put(ProDataConsentKey.PRIMARY_PRO.toString(), primaryPro);
            userProperties.put(ProDataConsentKey.VIEWED_TERMS.toString(), viewedTerms);
            // A null source falls back to "NA" instead of removing the key.
            userProperties.put(ProDataConsentKey.SOURCE.toString(), source != null ? source : CommonResponse.NOT_APPLICABLE);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * A null or empty proId is ignored and the previous value stays, which is "NA" after a reset.
     */
    public void setProId(String proId) {
        if (TextUtils.isEmpty(proId)) {
            return;
        }
        try {
            // Writes the same ID to both objects so they stay in step.
            proIdPayload.put(ProDataConsentKey.PRO_ID.toString(), proId);
            userProperties.put(ProDataConsentKey.PRO_ID.toString(), proId);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
