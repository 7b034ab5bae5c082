/*
 * Provides default properties for the camera status update event through a shared INSTANCE;
 * updateSuperProperties rebuilds userProperties with both CameraModeKey keys set to the
 * not-applicable text.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.analytics8.AnalyticsEvent;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class CameraStatusState extends AmplitudeEventBase {
    public static final CameraStatusState INSTANCE = new CameraStatusState();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.UPDATED_CAMERA_STATUS;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Replacing the object rather than clearing it means any reference taken to the
            // earlier userProperties keeps its old values.
            userProperties = new JSONObject();
            userProperties.put(CameraModeKey.CAMERA_IN_HOME_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(CameraModeKey.CAMERA_IN_NIGHT_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
