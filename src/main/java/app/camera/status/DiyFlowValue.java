package app.camera.status;

import app.analytics6.DisplayLabel;

/**
 * Display values for DIY flow tags. SINGLEDEVICE and SUCCESS both read "Success", so the text
 * alone does not identify the constant.
 */
public enum DiyFlowValue implements DisplayLabel {

    NA("NA"),
    DEVICE_TYPE_C2("Lyric C2 Wi-Fi Security Camera"),
    DEVICE_TYPE_C1("Lyric C1 Wi-Fi Security Camera"),
    OK("Ok"),
    RETRY("Retry"),
    BLUETOOTHON("Success - Bluetooth On"),
    BLUETOOTHOFF("Failed - Bluetooth Off"),
    BACK("Back"),
    SINGLEDEVICE("Success"),
    MULTIPLEDEVICES("Success - Multiple Cameras Found"),
    NODEVICE("Failed - Camera Not Found"),
    SUCCESS("Success"),
    PAIRINGFAILED("Failed - Pairing failed"),
    /**
     * Sent as bare "Failed", with no failure detail in the text.
     */
    CERTIFICATIONVALIDATIONFAILED("Failed"),
    REGISTRATIONFAILED("Failed - Registration Failed"),
    SCANFAILED("Failed - Scan Failed"),
    NONETWORK("Failed - No Network"),
    SETUPFAILED("Failed - Provisioning Failed"),
    CONNECTFAILED("Failed - Connection Failed"),
    GEOFENCESAVED("Geofence Saved"),
    GEOFENCESKIPPED("Skipped");

    private String _name;

    DiyFlowValue(String displayLabelName) {
        this._name = displayLabelName;
    }
    @Override
    public String toString() {
        return _name;
    }

}
