/*
 * Defines the camera-status toggle analytics event as one shared instance whose old and new status
 * properties start as NOT_APPLICABLE until real values are put.
 */
package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.diy.analytics.CameraEvent;
import app.event.rebate.CommonResponse;

/**
 * The Class ToggledCameraStatusEvent.
 */
public final class ToggledCameraStatusEvent extends AmplitudeEventBase {

    /** The Constant instance. */
    public static final ToggledCameraStatusEvent instance = new ToggledCameraStatusEvent();

    @Override
    public final EventLabel getEvent() {
        return CameraEvent.TOGGLED_CAMERA_STATUS;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A new object makes both status keys fall back to the placeholder rather than keep
            // values from an earlier toggle.
            userProperties = new JSONObject();
            userProperties.put(ToggledCameraStatusKey.OLD_STATUS.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ToggledCameraStatusKey.NEW_STATUS.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // The error is logged and not rethrown, so callers never see JSON failures from this
            // method.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

}
