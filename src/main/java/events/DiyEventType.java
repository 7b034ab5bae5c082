package events;

/**
 * The DIY flow events that the app reports to the device it sets up.
 */
public enum DiyEventType {
    DIY_DONE,
    DIY_CANCEL,
    WI_FI_DONE,
    REGISTRATION_START,
    REGISTRATION_DONE,
    REGISTRATION_FAILED,
    ISU_START,
    ISU_DONE,
    RECONFIGURE_ISU_START,
    RECONFIGURE_ISU_DONE;

    /** The event as it is sent to the device: its name. */
    public String getValue() {
        return name();
    }
}
