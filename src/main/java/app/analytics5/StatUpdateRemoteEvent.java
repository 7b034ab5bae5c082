/*
 * Defines the analytics event for updating the remote illumination option, labelled
 * StatEventType.STAT_UPDATE_REMOTE_OPTION. updateSuperProperties resets the map to one key from
 * RemoteIlluminationKey, set to the not-applicable placeholder.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import stat.StatEventType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Amplitude event when user updates the Stat remote option.
 */

public final class StatUpdateRemoteEvent extends AmplitudeEventBase {
    public static final StatUpdateRemoteEvent INSTANCE = new StatUpdateRemoteEvent();

    public EventLabel getEvent() {
        return StatEventType.STAT_UPDATE_REMOTE_OPTION;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // This event carries only one property, so the map holds exactly this one entry after
            // a reset.
            userProperties.put(RemoteIlluminationKey.REMOTE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

}
