/*
 * Outcome labels for camera pairing analytics, each printed through toString as its label, so
 * COMM_TASK_FAIL prints "CommTask Failure" and BACK prints "Back Pressed".
 */
package app.camera.status;

import app.analytics6.DisplayLabel;

public enum PairingOutcome implements DisplayLabel {
    NA("Not Applicable"),
    SUCCESS("Success"),
    FAIL("Fail"),
    CATEGORY_ID("Category"),
    CANCEL("Cancel Button CLicked"),
    BACK("Back Pressed"),
    CAMERA_PAIRING_DISCONNECTED("Camera Pairing Disconnected"),
    CAMERA_PAIRING_TIMEOUT("Camera Pairing Timeout"),
    CAMERA_PAIRING_FAILED("Camera Pairing Failed"),
    CAMERA_REGISTRATION_FAILED("Camera Registration Failed"),
    QR_CODE_CERTIFICATION_ERROR("QR Code Certification Error"),
    CAMERA_CONNECTION_ERROR("Camera Connection Error"),
    COMM_TASK_FAIL("CommTask Failure"),
    WI_FI_PASSWORD_INCORRECT("Wifi Password Incorrect"),
    TIMEOUT("TimeOut"),
    BLUETOOTH_OFF("Bluetooth Is Off"),
    CAMERA_NOT_FOUND("Camera Not Found"),
    DEVICE_TYPE("Device Type"),
    NO_DEVICE_FOUND("No Device Found");

    /**
     * Assigned once in the constructor; toString returns it unchanged, so the label text, not the
     * constant name, is what gets reported.
     */
    private String name;

    PairingOutcome(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
