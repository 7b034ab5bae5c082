/*
 * Analytics event for the video quality setting, used through one shared instance.
 * updateSuperProperties resets the properties to the video quality key marked not applicable, and
 * getEvent labels the event as a video quality update.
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
 * Event properties for video quality settings.
 */
public final class VideoQualitySettings extends AmplitudeEventBase {

    /**
     * public singleton instance
     */
    public static final VideoQualitySettings instance = new VideoQualitySettings();

    @Override
    public final void updateSuperProperties() {
        try {
            // Building a new object discards values put before this call.
            userProperties = new JSONObject();
            userProperties.put(VideoQualityAttr.VIDEO_QUALITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

    }

    @Override
    public final EventLabel getEvent() {
        return CameraEvent.UPDATED_VIDEO_QUALITY;
    }

}
