/*
 * Defines the clip-viewed analytics event as one shared instance; updateSuperProperties resets its
 * properties so clip length, status, type, fullscreen and scrub count all start as NOT_APPLICABLE.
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
 * The Class ClipViewedEvent.
 */
public final class ClipViewedEvent extends AmplitudeEventBase {

    /** The Constant instance. */
    public static final ClipViewedEvent instance = new ClipViewedEvent();

    /** The view count. */
    public static int viewCount=0;

    @Override
    public final EventLabel getEvent() {
        // Always reported under the clip-viewed label, whatever the property values are.
        return CameraEvent.CLIP_VIEWED;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // A fresh object discards values from any earlier view, so each of the five keys
            // begins at the placeholder.
            userProperties = new JSONObject();
            userProperties.put(ClipViewedKey.CLIP_LENGTH.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ClipViewedKey.CLIP_STATUS.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ClipViewedKey.CLIP_TYPE.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ClipViewedKey.FULLSCREEN.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ClipViewedKey.SCRUB_COUNT.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // On a JSON failure the remaining keys are skipped and the error is only logged.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

}
