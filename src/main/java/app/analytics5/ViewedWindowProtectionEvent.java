/*
 * Defines the analytics event for viewing the window protection screen, labelled
 * AnalyticsEventName.VIEWED_WINDOW_PROTECTION. updateSuperProperties rebuilds the map with the
 * WindowProtectionKey limit and frost index keys, both set to the not-applicable placeholder.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event when user comes to Window protection screen.
 */

public final class ViewedWindowProtectionEvent extends AmplitudeEventBase {
    public static final ViewedWindowProtectionEvent INSTANCE = new ViewedWindowProtectionEvent();

    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.VIEWED_WINDOW_PROTECTION;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // The limit is put before the frost index. If the first put throws, the frost index
            // key is never added and the error is only logged.
            userProperties.put(WindowProtectionKey.WINDOW_PROTECTION_LIMIT.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(WindowProtectionKey.FROST_INDEX.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
