package events;

/**
 * The DIY flow events that the app reports to the device it sets up.
 */
public enum DiyEventType {
    DIY_DONE,
    DIY_CANCEL
}
