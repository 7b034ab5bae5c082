/*
 * Singleton event for viewing activity history; updateSuperProperties resets its property map to
 * three counts, loaded, viewed and deleted, each the string "0".
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedActivityHistoryEvent extends AmplitudeEventBase {
    public static final ViewedActivityHistoryEvent INSTANCE = new ViewedActivityHistoryEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_ACTIVITY_HISTORY;
    }


    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            // Counts are stored as the text "0", not the number 0, so the JSON holds string values
            // such as "numberOfActivitiesLoaded":"0".
            this.userProperties.put(ActivityHistoryCountKey.LOADED_COUNT.toString(), "0");
            this.userProperties.put(ActivityHistoryCountKey.VIEWED_COUNT.toString(), "0");
            this.userProperties.put(ActivityHistoryCountKey.DELETED_COUNT.toString(), "0");
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }
    }
}
