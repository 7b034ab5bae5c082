package config;

/**
 * Where a configuration session with the device stands.
 */
public enum OperationStatus2 {
    IN_PROGRESS,
    COMPLETED,
    CANCELLED
}
