/*
 * Failure kinds passed to the error callbacks of discovery listeners.
 */
package app.discovery;

public enum DiscoveryError {
    DISCOVERY_STOPPED,
    START_DISCOVERY_FAILED,
    STOP_DISCOVERY_FAILED,
    SERVICE_LOST,
    RESOLVE_FAILED;
}
