package connection;

/**
 * Connection action type.
 */
public enum ConnectionAction {
    /** Connect. */
    Connect,
    /** Disconnect. */
    Disconnect;
}
