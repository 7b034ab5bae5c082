/*
 * Shared instance of the available-rebates analytics event; its properties start with the total,
 * in-app and ineligible rebate counts each set to "0".
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class RebateCountEvent extends AmplitudeEventBase {

    public static final RebateCountEvent INSTANCE = new RebateCountEvent();

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // Counts are stored as strings, not numbers; a JSONException is only logged, which
            // leaves the object partly filled.
            userProperties.put(RebateCountAttribute.REBATE_COUNT.toString(), "0");
            userProperties.put(RebateCountAttribute.NUMBER_OF_IN_APP_REBATES.toString(), "0");
            userProperties.put(RebateCountAttribute.NUMBER_OF_INELIGIBLE_REBATES.toString(), "0");
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    @Override
    public EventLabel getEvent() {
        return EventType.DISPLAYED_AVAILABLE_REBATES;
    }
}
