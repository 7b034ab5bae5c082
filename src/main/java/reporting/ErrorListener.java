package reporting;

/**
 * Receives the failure of a BLE operation for the caller that asked for it: an error code, a
 * readable message and the error's details.
 */
public interface ErrorListener {
    void error(String code, String message, Object details);
}
