/*
 * Exposes a shared INSTANCE for viewing a runtime report, reported as
 * AnalyticsEventName.VIEWED_RUNTIME_REPORT.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewRuntimeReportEvent extends AmplitudeEventBase {
    public static final ViewRuntimeReportEvent INSTANCE=new ViewRuntimeReportEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_RUNTIME_REPORT;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(RuntimeTempUnitKey.TEMP_UNIT.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
    }
}
