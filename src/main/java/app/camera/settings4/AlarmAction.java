/*
 * Lists alarm action choices as enum constants, beginning with NONE.
 */
package app.camera.settings4;

/**
 * Alarm related actions
 */
public enum AlarmAction {
    NONE,
    DISMISS_ALARM,
    DISARM_DEVICE,
    ARM_STAY,
    PANIC_ALARM,
    RPL_LIST,
    REQUEST_POLICE,
    ALARM_LOGS
}
