/*
 * Supplies the defaults for the camera settings event on a shared INSTANCE, and getEvent returns
 * EventType.VIEWED_DEVICE_MENU as its label. updateSuperProperties replaces userProperties with a
 * new JSONObject in which all six CameraSettingKey keys hold the not-applicable text.
 */
package app.analytics.events2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;
import org.json.JSONException;
import org.json.JSONObject;

public final class CameraSettingsState extends AmplitudeEventBase {
    public static final CameraSettingsState INSTANCE = new CameraSettingsState();

    @Override
    public final EventLabel getEvent() {
        return EventType.VIEWED_DEVICE_MENU;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A fresh object drops values set before this call; if a put throws, the error is
            // logged and not rethrown, leaving only the keys already added.
            userProperties = new JSONObject();
            userProperties.put(CameraSettingKey.MOTION_DETECTED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(CameraSettingKey.NIGHT_VISION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(CameraSettingKey.VIDEO_QUALITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(CameraSettingKey.PEOPLE_DETECTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(CameraSettingKey.CAMERA_IN_HOME_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(CameraSettingKey.CAMERA_IN_NIGHT_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
