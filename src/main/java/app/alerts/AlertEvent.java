/*
 * Lists the alert event kinds as plain constants with no values or behavior attached.
 */
package app.alerts;

public enum AlertEvent {
        STATUS_ONLINE,
        MOTION_DETECTED,
        DEVICE_DE_ACTIVATED,
        STATUS_OFFLINE,
        BABY_CRY_DETECTED,
        SMOKE_ALARM_DETECTED,
        SOUND_DETECTED
    }
