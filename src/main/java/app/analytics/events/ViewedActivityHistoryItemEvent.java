/*
 * Singleton event for viewing one activity history item; updateSuperProperties replaces its
 * property map with activityType and activityDescription, both set to CommonResponse's
 * not-applicable text.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedActivityHistoryItemEvent extends AmplitudeEventBase {
    public static final ViewedActivityHistoryItemEvent INSTANCE = new ViewedActivityHistoryItemEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_ACTIVITY_HISTORY_ITEM;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Replacing the map on each call drops earlier values; with no setter in this class,
            // the two defaults are the map's only content after a reset.
            this.userProperties = new JSONObject();
            this.userProperties.put(ActivityHistoryItemKey.TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(ActivityHistoryItemKey.DESC.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }

    }
}
