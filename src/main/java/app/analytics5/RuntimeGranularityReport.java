/*
 * Records the SELECTED_RUNTIME_GRANULARITY event. Each updateSuperProperties call rebuilds the map
 * with the RuntimeKey TEMP_UNIT and REPORT_TYPE keys set to not-applicable. This class sets no
 * other values. A JSON failure while seeding is only logged, which can leave the new map partly
 * filled.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** Super Properties captured for reporting */
public final class RuntimeGranularityReport extends AmplitudeEventBase {

    public static final RuntimeGranularityReport INSTANCE =
            new RuntimeGranularityReport();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.SELECTED_RUNTIME_GRANULARITY;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(RuntimeKey.TEMP_UNIT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(RuntimeKey.REPORT_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jsonException) {
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
    }
}
