// Stand-in for the BLE adapter library's error code type (com.polidea.multiplatformbleadapter, not served),
// written from its callers: the BleError callbacks and JsonConverters. No real radio is behind it.
package errors;

/**
 * The kind of a BLE operation's failure, with the numeric code that is reported for it. Only the
 * constant the project names is here; any other number read back maps to UnknownError.
 */
public enum BleErrorCode {
    UnknownError(0);

    /** The number reported for this kind (String.valueOf(code) in the error callbacks). */
    public final int code;

    BleErrorCode(int code) {
        this.code = code;
    }
}
