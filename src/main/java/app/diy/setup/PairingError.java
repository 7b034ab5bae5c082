/*
 * Links BLE-level errors to setup pairing errors. The first five constants wrap a BleErrorType and
 * the rest carry none. The static block builds a reverse EnumMap from those wrapped types, and
 * getWldErrorType reads it.
 */
package app.diy.setup;

import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;

import java.util.EnumMap;
import java.util.Map;

public enum PairingError {
    NA(BleErrorType.NA),
    PairingFailed(BleErrorType.PairingFailed),
    CyveToTimeOut(BleErrorType.CyveToTimeOut),
    Disconnected(BleErrorType.Disconnected),
    NoDevice(BleErrorType.NoDevice),
    NoBLEWIFINetworkAvailable,
    WiFiPasswordIncorrect,
    WifiConnectionFailure,
    CANT_CONNECT_TO_WIFI,
    NoSharedSecret,
    DETECTOR_CONNECTION_LOST,
    PostCloudDisconnected,
    PostCloudConnectStateProvisioningServerFailed,
    PostCloudConnectStateInternetFailed,
    QRCodeCertificationError,
    PostCloudConnectStateCheckingFailed;
    
    private static final Map<BleErrorType, PairingError> errorMap = new EnumMap<>(BleErrorType.class);
    private BleErrorType errorType;

    static {
        // Only constants with a BleErrorType go into the map. So getWldErrorType returns null for
        // any BLE type that no constant wraps, and EnumMap.get also returns null for a null
        // argument.
        for (PairingError error : values()) {
            if (error.errorType != null) {
                errorMap.put(error.errorType, error);
            }
        }
    }

    private PairingError(BleErrorType errorType) {
        this.errorType = errorType;
    }

    private PairingError() {
    }

    /**
     * Example: BleErrorType.NoDevice maps to NoDevice, and BleErrorType.NA maps to NA.
     */
    public static PairingError getWldErrorType(BleErrorType errorType) {
        return errorMap.get(errorType);
    }

    public BleErrorType getErrorType() {
        return this.errorType;
    }
}
