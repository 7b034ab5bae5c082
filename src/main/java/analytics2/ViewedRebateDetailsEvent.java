/*
 * Sets the defaults of the VIEWED_REBATE_PROGRAM_DETAILS event: selected rebate, rebate service ID
 * and error description, each NA.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public final class ViewedRebateDetailsEvent extends AmplitudeEventBase {
    public static final ViewedRebateDetailsEvent INSTANCE = new ViewedRebateDetailsEvent();

    public EventLabel getEvent() {
        return EventType.VIEWED_REBATE_PROGRAM_DETAILS;
    }

    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            // The NA value comes from UrlState.NOT_APPLICABLE, which also gives "NA", so it
            // matches the other events' defaults.
            this.userProperties.put(RebateKey.REBATE_SELECTED.toString(), UrlState.NOT_APPLICABLE.toString());
            this.userProperties.put(RebateKey.REBATE_SERVICE_ID.toString(), UrlState.NOT_APPLICABLE.toString());
            this.userProperties.put(RebateKey.ERROR_DESCRIPTION.toString(), UrlState.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
