/*
 * Records the UPDATED_INTEGRATED_HEATING event. updateSuperProperties rebuilds the map with status
 * and master device type set to not-applicable and the selected count set to 0.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import stat.StatEventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class IntegratedHeatingReport extends AmplitudeEventBase {

    public static final IntegratedHeatingReport INSTANCE =
            new IntegratedHeatingReport();

    @Override
    public final EventLabel getEvent() {
        return StatEventType.UPDATED_INTEGRATED_HEATING;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(IntegratedHeatingAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(IntegratedHeatingAttribute.MASTER_DEVICE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // This 0 is a JSON number, unlike the string "0" the filter reminder reports use for
            // deviceCount.
            this.userProperties.put(IntegratedHeatingAttribute.SELECTED_D6_COUNT.toString(), 0);
        } catch (JSONException jsonException) {
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
    }
}
