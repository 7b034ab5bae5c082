/*
 * Analytics event for viewing a device menu, used through one shared instance.
 * updateSuperProperties resets the properties to all seven DeviceFeatureAttr keys, each marked not
 * applicable. The keys cover camera mode, motion and sound detection, night vision, video quality,
 * LED and microphone. getEvent labels the event as viewed device menu.
 */
package app.camera.settings;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.EventType;

/**
 * Event properties for viewed device menu. Including initial settings.
 */
public final class ViewedMenuSettings extends AmplitudeEventBase {

    /**
     * public singleton instance
     */
    public static final ViewedMenuSettings instance = new ViewedMenuSettings();

    @Override
    public final void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // The keys are put in declaration order; a JSON failure logs and leaves the remaining
            // keys out.
            userProperties.put(DeviceFeatureAttr.CAMERA_MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceFeatureAttr.MOTION_DETECTED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceFeatureAttr.SOUND_DETECTED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceFeatureAttr.NIGHT_VISION.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceFeatureAttr.VIDEO_QUALITY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceFeatureAttr.CAMERA_LED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(DeviceFeatureAttr.CAMERA_MICROPHONE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

    }

    @Override
    public final EventLabel getEvent() {
        // Comes from EventType, alongside the selected and manage-alerts menu events.
        return EventType.VIEWED_DEVICE_MENU;
    }

}
