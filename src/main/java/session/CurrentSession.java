package session;

/**
 * The owner of the device whose data the current screen requests; set before a device data
 * request is sent.
 */
public final class CurrentSession {
    public static String owner;

    private CurrentSession() {
    }
}
