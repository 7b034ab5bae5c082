/*
 * Names the possible end states of a device import attempt.
 */
package app.setup.model2;

public enum DeviceImportResult {
    ZALLATOR_FAIL,
    IMPORT_FAIL,
    NO_DEVICES,
    TIMEOUT,
    ALREADY_REGISTERED,
    ALREADY_IMPORTED,
    NO_DEVICE_TO_IMPORT
}
