/*
 * Records the ENABLE_DEHUM_AWAY_MODE event with cta, status and errorDescription properties in the
 * shared INSTANCE's map. updateSuperProperties rebuilds the map with all three set to
 * not-applicable. reportStatus overwrites status and errorDescription and tracks the map. No
 * method in this class writes cta, so it keeps its default unless other code sets it.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import stat.StatEventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class DehumAwayReport extends AmplitudeEventBase {

    public static final DehumAwayReport INSTANCE =
            new DehumAwayReport();

    @Override
    public final EventLabel getEvent() {
        return StatEventType.ENABLE_DEHUM_AWAY_MODE;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(DehumAwayResultAttribute.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(DehumAwayResultAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(DehumAwayResultAttribute.ERROR_DESCRIPTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jsonException) {
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
    }

    /**
     * No device properties are added before tracking. A null argument leaves that key's current
     * value in place.
     */
    public final void reportStatus(String status, String errorDescription) {
        try {
            if (status != null) {
                INSTANCE.userProperties.put(DehumAwayResultAttribute.STATUS.toString(), status);
            }
            // For example, reportStatus("failed", null) after a reset sends status failed and
            // errorDescription still not-applicable.
            if (errorDescription != null) {
                INSTANCE.userProperties.put(DehumAwayResultAttribute.ERROR_DESCRIPTION.toString(), errorDescription);
            }
            trackEventWithProperties(this.userProperties);
        } catch (JSONException jsonException) {
            // The checked JSONException escapes undeclared through sneakyThrow instead of being
            // logged.
            throw sneakyThrow(jsonException);
        }
    }

    // Rethrows the checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
