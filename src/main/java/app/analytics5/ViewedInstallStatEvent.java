/*
 * Defines an analytics event whose only default property is the call-to-action key. That key is
 * set to not applicable each time updateSuperProperties replaces the property object. A
 * JSONException during the reset is logged rather than thrown.
 */
package app.analytics5;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.rebate.CommonResponse;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;

public final class ViewedInstallStatEvent extends AmplitudeEventBase {
    public static final ViewedInstallStatEvent INSTANCE = new ViewedInstallStatEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public final EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_COMPLETE_INST_STAT;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(CtaAttr.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
