/*
 * Analytics event for the sound detection setting, used through one shared instance.
 * updateSuperProperties resets the properties to two keys, detection and sensitivity, both not
 * applicable. getEvent labels the event as a sound detection update. The static sensitivityLabel
 * turns a SensitivityType into the matching SensitivityValue text.
 */
package app.camera.settings;

import com.honeywell.granite.videosolution.model.settings.SensitivityType;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.diy.analytics.CameraEvent;
import app.event.rebate.CommonResponse;

/**
 * Event properties for sound detection settings.
 */
public final class SoundDetectionSettings extends AmplitudeEventBase {

    /**
     * public singleton instance
     */
    public static final SoundDetectionSettings instance = new SoundDetectionSettings();

    @Override
    public final void updateSuperProperties() {
        try {
            // Both keys get the placeholder; if the first put fails, the second is skipped.
            userProperties = new JSONObject();
            userProperties.put(SoundDetectionAttr.SOUND_DETECTION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SoundDetectionAttr.SOUND_SENSITIVITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

    }

    @Override
    public final EventLabel getEvent() {
        return CameraEvent.UPDATED_SOUND_DETECTION;
    }

    /**
     * For example, NORMAL gives Normal. Unlike nightVisionLabel, there is no null check: switching
     * on a null sensitivity throws NullPointerException.
     */
    public static String sensitivityLabel(final SensitivityType sensitivity) {
        String value;
        switch (sensitivity) {
            case OFF:
                value = SensitivityValue.OFF.toString();
                break;
            case LOW:
                value = SensitivityValue.LOW.toString();
                break;
            case NORMAL:
                value = SensitivityValue.NORMAL.toString();
                break;
            case HIGH:
                value = SensitivityValue.HIGH.toString();
                break;
            default:
                // Any SensitivityType constant beyond these four throws Kotlin's
                // NoWhenBranchMatchedException.
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return value;
    }
}
