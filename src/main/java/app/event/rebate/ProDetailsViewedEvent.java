/*
 * Builds the viewed-pro-details event on one shared instance from getInstance, with getEvent
 * returning EventType.VIEWED_PRO_DETAILS. updateSuperProperties rebuilds two JSON objects:
 * userProperties gets five ProProfileKey entries and proJson a PRO_ID entry, each set to
 * CommonResponse.NOT_APPLICABLE's string.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;

public final class ProDetailsViewedEvent extends AmplitudeEventBase {

    public static volatile ProDetailsViewedEvent instance = null;

    /**
     * Public, and replaced by a new object on each updateSuperProperties call, so a reference
     * taken before a later call keeps the old object.
     */
    public JSONObject proJson;

    /**
     * Synchronized lazy creation: concurrent first calls still create a single instance, and every
     * later call returns that same one.
     */
    public static synchronized ProDetailsViewedEvent getInstance() {

        if (instance == null) {
            instance = new ProDetailsViewedEvent();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return EventType.VIEWED_PRO_DETAILS;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ProProfileKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProProfileKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProProfileKey.COMPANY_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProProfileKey.PRO_DATA_CONSENT_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ProProfileKey.PRIMARY_PRO.toString(), CommonResponse.NOT_APPLICABLE.toString());

            // Built after the userProperties puts, so if any of those throws, proJson keeps
            // whatever it held before this call.
            proJson = new JSONObject();
            proJson.put(ProProfileKey.PRO_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
