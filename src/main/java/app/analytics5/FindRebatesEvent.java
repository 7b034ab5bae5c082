/*
 * Exposes a shared INSTANCE for the event of viewing the rebate finder, reported under
 * EventType.VIEWED_FIND_REBATES.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class FindRebatesEvent extends AmplitudeEventBase {
    public static final FindRebatesEvent INSTANCE=new FindRebatesEvent();

    @Override
    public final EventLabel getEvent() {
        return EventType.VIEWED_FIND_REBATES;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties=new JSONObject();
            this.userProperties.put(CtaKeyAttribute.CTA.toString(), CommonResponse.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }
    }

}
