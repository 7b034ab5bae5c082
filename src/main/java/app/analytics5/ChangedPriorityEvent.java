/*
 * Defines the analytics event sent when a priority changes. getEvent labels it with
 * AnalyticsEventName.CHANGED_PRIORITY. updateSuperProperties rebuilds the property map with three
 * priority keys, each set to the not-applicable placeholder from CommonResponse.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event when user changed priority.
 */

public final class ChangedPriorityEvent extends AmplitudeEventBase {
    /**
     * Shared instance. Each updateSuperProperties call replaces its userProperties with a new
     * object, so anything stored there before the call is lost.
     */
    public static final ChangedPriorityEvent INSTANCE = new ChangedPriorityEvent();


    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.CHANGED_PRIORITY;
    }


    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(PriorityAttribute.PRIORITY_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PriorityAttribute.NO_OF_ROOMS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(PriorityAttribute.SELECTED_ROOMS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // A failed put is logged and not rethrown. Keys after the failing one are never added,
            // so the map can be left partly filled.
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
