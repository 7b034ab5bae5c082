package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class InstWifiSelectionReport extends AmplitudeEventBase {

    public static final InstWifiSelectionReport INSTANCE =
            new InstWifiSelectionReport();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_INST_WIFI_SELECTION;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Rebuilt on each call, so any CTA set before this call is dropped and the key returns
            // to not applicable.
            this.userProperties = new JSONObject();
            this.userProperties.put(InstWifiSelectionAttribute.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jsonException) {
            LogUtils.logError(jsonException, new StringBuilder("toJson():"), jsonException);
        }
    }
}
