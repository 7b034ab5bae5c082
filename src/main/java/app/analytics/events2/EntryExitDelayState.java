/*
 * Defaults for the entry and exit delay update event via a shared INSTANCE; updateSuperProperties
 * replaces userProperties with one key holding the not-applicable text.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class EntryExitDelayState extends AmplitudeEventBase {
    public static final EntryExitDelayState INSTANCE = new EntryExitDelayState();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.UPDATED_ENTRY_EDIT_DELAY;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(EntryExitDelayKey.ENTRY_EXIT_DELAY.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // The JSONException is logged, not rethrown, so callers cannot tell whether the
            // default was written.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
