/*
 * Analytics event for the camera mode setting, used through one shared instance.
 * updateSuperProperties resets the properties to the mode key marked not applicable, and getEvent
 * labels the event as a camera mode update.
 */
package app.camera.settings;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.diy.analytics.CameraEvent;
import app.event.rebate.CommonResponse;

/**
 * Event properties for camera mode settings.
 */
public final class CameraModeSettings extends AmplitudeEventBase {

    /**
     * public singleton instance
     */
    public static final CameraModeSettings instance = new CameraModeSettings();

    @Override
    public final void updateSuperProperties() {
        try {
            // Replacing the object clears any value put before this call.
            userProperties = new JSONObject();
            userProperties.put(CameraModeAttr.CAMERA_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

    }

    @Override
    public final EventLabel getEvent() {
        return CameraEvent.UPDATED_CAMERA_MODE;
    }

}
