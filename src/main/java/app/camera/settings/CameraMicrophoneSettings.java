/*
 * Analytics event for the camera microphone setting, used through one shared instance.
 * updateSuperProperties resets the properties to the single microphone key marked not applicable,
 * and getEvent labels the event as a microphone update.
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
 * Event properties for camera microphone settings.
 */
public final class CameraMicrophoneSettings extends AmplitudeEventBase {

    /**
     * public singleton instance
     */
    public static final CameraMicrophoneSettings instance = new CameraMicrophoneSettings();

    @Override
    public final void updateSuperProperties() {
        try {
            // The new object replaces the old one, so values put earlier are lost.
            userProperties = new JSONObject();
            userProperties.put(CameraMicrophoneAttr.CAMERA_MICROPHONE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // A JSON failure is logged and not rethrown.
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

    }

    @Override
    public final EventLabel getEvent() {
        return CameraEvent.UPDATED_CAMERA_MICROPHONE;
    }

}
