package viewlogic;

import devicesetup.CameraErrorType;

/**
 * Ordinal-to-case table for the camera power-up screen (CameraPowerUpFragment.onResume), which
 * reacts to the pairing error an earlier attempt left in DeviceSetupState: 1 camera not found,
 * 2 and 3 pairing failed (the dialog's handler tells a certificate error apart), 7 connection
 * error, 8 pairing failed after a pairing timeout, which also drops the connection. Errors that
 * the camera steps do not report map to 0, which matches no case.
 */
public abstract class PairingStatusMapping {
    public static final int[] ORDINALS = new int[CameraErrorType.values().length];

    static {
        ORDINALS[CameraErrorType.CAMERA_NO_DEVICE.ordinal()] = 1;
        ORDINALS[CameraErrorType.CAMERA_PAIRING_FAILED.ordinal()] = 2;
        ORDINALS[CameraErrorType.QR_CODE_CERTIFICATION_ERROR.ordinal()] = 3;
        ORDINALS[CameraErrorType.CAMERA_DISCONNECTED.ordinal()] = 7;
        ORDINALS[CameraErrorType.CAMERA_BLE_PAIRING_TIME_OUT.ordinal()] = 8;
    }
}
