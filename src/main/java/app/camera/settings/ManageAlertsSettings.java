/*
 * Analytics event for changes to a camera's alert settings, used through one shared instance.
 * updateSuperProperties replaces the properties with six notification keys, each set to not
 * applicable. They cover alert and email notifications for camera status, sound events and motion
 * events. getEvent labels the event as an update of manage alerts.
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
 * Event properties for manage alerts settings.
 */
public final class ManageAlertsSettings extends AmplitudeEventBase {

    /**
     * public singleton instance
     */
    public static final ManageAlertsSettings instance = new ManageAlertsSettings();

    @Override
    public final void updateSuperProperties() {
        try {
            // Keys are put in this order on a fresh object; if one put throws, the later keys are
            // missing and the failure is only logged.
            userProperties = new JSONObject();
            userProperties.put(NotificationAttr.CAMERA_STATUS_ALERT_NOTIFICATION.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(NotificationAttr.CAMERA_STATUS_EMAIL_NOTIFICATION.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(NotificationAttr.SOUND_EVENT_ALERT_NOTIFICATION.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(NotificationAttr.SOUND_EVENT_EMAIL_NOTIFICATION.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(NotificationAttr.MOTION_EVENT_ALERT_NOTIFICATION.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(NotificationAttr.MOTION_EVENT_EMAIL_NOTIFICATION.toString(),
                    CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }

    }

    @Override
    public final EventLabel getEvent() {
        // This label comes from EventType, not from the camera event set used by the other
        // settings events.
        return EventType.UPDATED_MANAGE_ALERTS;
    }

}
