/*
 * Singleton event for zip code entry. updateSuperProperties builds a new property map with all six
 * ZipEventKey fields set to CommonResponse's not-applicable text. setCta, setStatus and setZipCode
 * then overwrite single fields in that map. The reset must come before the setters, because a
 * later reset replaces the map and discards the values they set.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class EnteredZipCodeEvent extends AmplitudeEventBase {
    public static final EnteredZipCodeEvent INSTANCE = new EnteredZipCodeEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.ENTERED_ZIP_CODE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(ZipEventKey.DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ZipEventKey.DEVICE_CLASS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ZipEventKey.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ZipEventKey.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ZipEventKey.ZIP_CODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // DEVICE_TYPE, DEVICE_CLASS and ERROR_DESC have no setter in this class, so they keep
            // this default after a reset.
            this.userProperties.put(ZipEventKey.ERROR_DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }
    }

    public final void setCta(String CTA) {

        try {
            // put replaces the value for an existing key, so setCta("Submit") after a reset leaves
            // cta as "Submit" and the other five fields at their defaults.
            this.userProperties.put(ZipEventKey.CTA.toString(), CTA);
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }

    }

    public final void setStatus(String status) {

        try {
            // Overwrites the status default with the value as given; there is no null check.
            this.userProperties.put(ZipEventKey.STATUS.toString(), status);
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }

    }

    public final void setZipCode(String zipCode) {

        try {
            // Stores the zip code as a string exactly as passed, replacing the default.
            this.userProperties.put(ZipEventKey.ZIP_CODE.toString(), zipCode);
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }

    }
}
