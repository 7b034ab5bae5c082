/*
 * Lists message identifiers as a bare enum; each value carries only its name and ordinal.
 */
package app.registration2;

public enum DiyMessage {
    MSG_COMM_TASK_STATUS,
    MSG_SEND_DEVICE_REG_TO_CHIL,
    MSG_SEND_DEVICE_TELEMETRY_START_ERROR,
    MSG_CANCEL_REQUEST,
    MSG_START_TIMER_SERVICE_DISCOVERY,
    MSG_SERVICE_FOUND_WAIT_TIMER,
    MSG_DELAY_MEGA_GET,
    MSG_CONFIG_DONE_ACK_WAITING
}
