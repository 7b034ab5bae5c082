/*
 * Defines the clip-saved analytics event as one shared instance whose properties default to
 * NOT_APPLICABLE for clip length and clip type.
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
 * The Class ClipSavedEvent.
 */
public final class ClipSavedEvent extends AmplitudeEventBase {

    /** The Constant instance. */
    public static final ClipSavedEvent instance = new ClipSavedEvent();

    @Override
    public final EventLabel getEvent() {
        return CameraEvent.CLIP_SAVED;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // Replacing the object rather than editing it resets both keys to placeholders before
            // any later values are put.
            userProperties = new JSONObject();
            userProperties.put(ClipSavedKey.CLIP_LENGTH.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ClipSavedKey.CLIP_TYPE.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            // put declares JSONException; a failure is only logged, leaving the keys put before
            // it.
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

}
