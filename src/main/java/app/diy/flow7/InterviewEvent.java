/*
 * Events DiyConfigurationHandler relays to InterviewListener, scheduled by name.
 */
package app.diy.flow7;

public enum InterviewEvent {

    ISU_CONFIG_DONE,
    SOCKET_ERROR,
    DATA_SEND_FAIL,
    DIY_CANCELLED
}
