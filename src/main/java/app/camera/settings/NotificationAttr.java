/*
 * Lists the property keys for camera notification settings, returned by toString. There are alert
 * and email keys for each of camera status, sound events and motion events. ManageAlertsSettings
 * sets all six.
 */
package app.camera.settings;

import app.analytics6.TagKey;

/**
 * Attributes of notifications analytics.
 */
public enum NotificationAttr implements TagKey {
    // CHECKSTYLE:OFF
    CAMERA_STATUS_ALERT_NOTIFICATION("cameraStatusAlertNotification") ,
    CAMERA_STATUS_EMAIL_NOTIFICATION("cameraStatusEmailNotification") ,
    SOUND_EVENT_ALERT_NOTIFICATION("soundEventAlertNotification") ,
    SOUND_EVENT_EMAIL_NOTIFICATION("soundEventEmailNotification") ,
    MOTION_EVENT_ALERT_NOTIFICATION("motionEventAlertNotification") ,
    MOTION_EVENT_EMAIL_NOTIFICATION("motionEventEmailNotification")
    ;
    // CHECKSTYLE:ON

    private final String attrKey;

    NotificationAttr(String attrKey){
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
