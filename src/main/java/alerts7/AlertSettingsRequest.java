/*
 * Holds one high/low alert setting, either humidity or temperature, and turns it into a JSON
 * string. The constructor that runs sets kind, and toJson picks its set of keys from kind. All
 * fields are final, so an instance serializes with the same keys every time.
 */
package alerts7;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlertSettingsRequest {
    // 0 = humidity alerts, 1 = temperature alerts
    public final int kind;
    public final float higherThreshold;
    public final float lowerThreshold;
    public final boolean alertActive;
    public final String units;
    public final boolean pushEnabled;

    /**
     * Chosen when the third argument is the boolean and the fourth the String; it sets kind to 1,
     * so toJson writes the temperature keys.
     */
    public AlertSettingsRequest(float higherThreshold, float lowerThreshold, boolean alertActive, String units, boolean pushEnabled) {
        this.kind = 1;
        this.higherThreshold = higherThreshold;
        this.lowerThreshold = lowerThreshold;
        this.alertActive = alertActive;
        this.units = units;
        this.pushEnabled = pushEnabled;
    }

    /**
     * Differs from the other constructor only in argument order, two booleans then the String, and
     * sets kind to 0 so the humidity keys are written.
     */
    public AlertSettingsRequest(float higherThreshold, float lowerThreshold, boolean pushEnabled, boolean alertActive, String units) {
        this.kind = 0;
        this.higherThreshold = higherThreshold;
        this.lowerThreshold = lowerThreshold;
        this.pushEnabled = pushEnabled;
        this.alertActive = alertActive;
        this.units = units;
    }

    public final String toJson() {
        // Only kind 0 takes the humidity branch; any other value, not just 1, falls to the
        // temperature keys under default.
        switch (this.kind) {
            case 0:
                try {
                    JSONObject json = new JSONObject();
                    json.put("humidityAlertActive", this.alertActive);
                    json.put("humidityHigherThan", this.higherThreshold);
                    json.put("humidityLowerThan", this.lowerThreshold);
                    json.put("units", this.units);
                    json.put("humidityAlertPushNotificationEnabled", this.pushEnabled);
                    return json.toString();
                } catch (JSONException e) {
                    LogUtils.logJsonErrorToRestClient(e, new StringBuilder("HighLowHumidityAlertsRequest toJson() , "), e);
                    // A JSONException, for example from put rejecting a NaN or infinite threshold,
                    // is logged and yields null, so callers must handle a null body.
                    return null;
                }
            default:
                try {
                    JSONObject json = new JSONObject();
                    json.put("tempAlertActive", this.alertActive);
                    json.put("tempHigherThan", this.higherThreshold);
                    json.put("tempLowerThan", this.lowerThreshold);
                    // The temperature branch writes units under the key Units with a capital U,
                    // while the humidity branch uses units.
                    json.put("Units", this.units);
                    json.put("tempAlertPushNotificationEnabled", this.pushEnabled);
                    return json.toString();
                } catch (JSONException e) {
                    LogUtils.logJsonErrorToRestClient(e, new StringBuilder("HighLowTemperatureAlertsRequest toJson() , "), e);
                    return null;
                }
        }
    }
}
