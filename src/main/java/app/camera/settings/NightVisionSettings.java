/*
 * Analytics event for the night vision setting, used through one shared instance.
 * updateSuperProperties resets the properties to the night vision key marked not applicable, and
 * getEvent labels the event as a night vision update. The static nightVisionLabel turns a
 * CameraStatus into the display text of NightVisionValue.
 */
package app.camera.settings;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.diy.analytics.CameraEvent;
import app.event.rebate.CommonResponse;
import app.camera.settings2.CameraStatus;

/**
 * Event properties for night vision settings.
 */
public final class NightVisionSettings extends AmplitudeEventBase {

    /**
     * public singleton instance
     */
    public static final NightVisionSettings instance = new NightVisionSettings();

    @Override
    public final void updateSuperProperties() {
        try {
            // A fresh object replaces any values from earlier calls.
            userProperties = new JSONObject();
            userProperties.put(NightVisionAttr.NIGHT_VISION.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

    }

    @Override
    public final EventLabel getEvent() {
        return CameraEvent.UPDATED_NIGHT_VISION;
    }

    /**
     * Maps OFF, ON and AUTO to Off, On and Auto. A null status gives Off, the same as OFF.
     */
    public static String nightVisionLabel(final CameraStatus nightVision) {
        String value = NightVisionValue.OFF.toString();
        if (nightVision != null) {
            switch (nightVision) {
                case OFF:
                    value = NightVisionValue.OFF.toString();
                    break;
                case ON:
                    value = NightVisionValue.ON.toString();
                    break;
                case AUTO:
                    value = NightVisionValue.AUTO.toString();
                    break;
                // Any CameraStatus constant other than these three throws Kotlin's
                // NoWhenBranchMatchedException.
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            } 
        }
        return value;
    }
}
