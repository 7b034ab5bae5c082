/*
 * Records the COMPARE_WIFI_NETWORK event with one cta property held in the shared INSTANCE's map.
 * updateSuperProperties rebuilds that map with cta set to not-applicable. reportCta then
 * overwrites cta when given, adds device properties and tracks the map.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class CompareWifiReport extends AmplitudeEventBase {

    public static final CompareWifiReport INSTANCE =
            new CompareWifiReport();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.COMPARE_WIFI_NETWORK;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A new object on each call discards any cta kept from an earlier report.
            this.userProperties = new JSONObject();
            this.userProperties.put(CompareWifiAttribute.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jsonException) {
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
    }

    public final void reportCta(String cta) {
        try {
            // A null cta keeps the value already in the map: the not-applicable default after a
            // reset, otherwise the last cta reported.
            if (cta != null) {
                INSTANCE.userProperties.put(CompareWifiAttribute.CTA.toString(), cta);
            }
            setDeviceProperties();
            trackEventWithProperties(this.userProperties);
        } catch (JSONException jsonException) {
            // sneakyThrow throws before it returns, so the JSONException leaves reportCta without
            // a throws clause; the throw keyword only marks this branch as ending.
            throw sneakyThrow(jsonException);
        }
    }

    // Rethrows the checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
