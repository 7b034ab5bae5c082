/*
 * Exposes a shared INSTANCE for choosing a runtime report timeframe, reported as
 * AnalyticsEventName.SELECTED_RUNTIME_TIME_FRAME.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class RuntimeTimeFrameEvent extends AmplitudeEventBase {
    public static final RuntimeTimeFrameEvent INSTANCE=new RuntimeTimeFrameEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.SELECTED_RUNTIME_TIME_FRAME;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(TimeframeAttribute.FRAME_CHANGE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(TimeframeAttribute.FRAME_NUMBER.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(TimeframeAttribute.REPORT_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
    }
}
