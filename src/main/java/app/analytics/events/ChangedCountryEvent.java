/*
 * Collects properties for the changed-country analytics event through a single shared instance.
 * updateSuperProperties starts a new userProperties object with the country and previous-value
 * entries both set to the not-applicable text. setPreviousCountry then fills in the previous
 * value.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import app.event.rebate.CommonResponse;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangedCountryEvent extends AmplitudeEventBase {
    public static final ChangedCountryEvent INSTANCE = new ChangedCountryEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return AnalyticsEvent.CHANGED_COUNTRY;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(CountryChangeKey.COUNTRY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(CountryChangeKey.PREVIOUS_VALUE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Stores the locale's country name as rendered in US English, for example Canada for a locale
     * whose country code is CA. A locale with no country yields an empty string, and a null locale
     * throws NullPointerException.
     */
    public final void setPreviousCountry(Locale locale) {
        try {
            this.userProperties.put(CountryChangeKey.PREVIOUS_VALUE.toString(), locale.getDisplayCountry(Locale.US));
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
