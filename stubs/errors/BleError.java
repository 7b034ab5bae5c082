// Stand-in for the BLE adapter library's error (com.polidea.multiplatformbleadapter, not served), written from
// its callers: ble/callbacks/*, listeners/ResultListener and JsonConverters. No real radio is behind it.
package errors;

/**
 * The failure of one BLE operation: its kind, a readable reason and, where the adapter knows them,
 * the native status code and the device, service, characteristic and descriptor involved.
 */
public class BleError {
    public final BleErrorCode errorCode;
    public final String reason;

    /** The status code from the platform: up to 128 an ATT error, above it an Android one; null if none. */
    public final Integer nativeCode;

    /** Further text about the failure, logged after the reason. */
    public String details;
    public String internalMessage;

    public String deviceId;
    public String serviceUuid;
    public String characteristicUuid;
    public String descriptorUuid;

    public BleError(BleErrorCode errorCode, String reason, Integer nativeCode) {
        this.errorCode = errorCode;
        this.reason = reason;
        this.nativeCode = nativeCode;
    }
}
