/*
 * Setup error kinds for a camera, where the first five constants mirror a BLE error and the rest
 * carry none. A static EnumMap built from the constants lets getCameraErrorType translate a
 * BleErrorType into its camera error.
 */
package devicesetup;

import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;

import java.util.EnumMap;

public enum CameraErrorType {
    CAMERA_NA(BleErrorType.NA),
    CAMERA_PAIRING_FAILED(BleErrorType.PairingFailed),
    CAMERA_BLE_PAIRING_TIME_OUT(BleErrorType.CyveToTimeOut),
    CAMERA_DISCONNECTED(BleErrorType.Disconnected),
    CAMERA_NO_DEVICE(BleErrorType.NoDevice),
    NO_BLEWIFI_NETWORK_AVAILABLE,
    WI_FI_PASSWORD_INCORRECT,
    WIFI_CONNECTION_FAILURE,
    CANT_CONNECT_TO_WIFI,
    NO_SHARED_SECRET,
    DETECTOR_CONNECTION_LOST,
    POST_CLOUD_DISCONNECTED,
    POST_CLOUD_CONNECT_STATE_PROVISIONING_SERVER_FAILED,
    POST_CLOUD_CONNECT_STATE_INTERNET_FAILED,
    QR_CODE_CERTIFICATION_ERROR,
    POST_CLOUD_CONNECT_STATE_CHECKING_FAILED;
    
    private static EnumMap<BleErrorType, CameraErrorType> mErrorMap;
    private BleErrorType mErrorType;

    static {
        // Enum static blocks run after every constant is constructed, so mErrorType is already set
        // here; constants without a BLE error are skipped.
        mErrorMap = new EnumMap<>(BleErrorType.class);
        for (CameraErrorType cameraErrorType : values()) {
            BleErrorType bleErrorType = cameraErrorType.mErrorType;
            if (bleErrorType != null) {
                mErrorMap.put(bleErrorType, cameraErrorType);
            }
        }
    }

    CameraErrorType(BleErrorType bleErrorType) {
        this.mErrorType = bleErrorType;
    }

    CameraErrorType() {
    }

    public static CameraErrorType getCameraErrorType(BleErrorType bleErrorType) {
        // Returns null for a BleErrorType that no constant mirrors and for a null argument.
        return mErrorMap.get(bleErrorType);
    }

    public BleErrorType getErrorType() {
        return this.mErrorType;
    }
}
