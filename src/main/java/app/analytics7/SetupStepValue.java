/*
 * Labels for device setup steps and outcomes, which DeviceSetupTracker uses both as tag values and
 * as comparison keys. trackWifiStep compares the caller's step string with the WIFI_HELP,
 * WIFI_LIST, WIFI_CONNECTED and WIFI_CHANGED labels, so editing those texts changes which branch a
 * step takes. Every track method except trackDeviceEnd stores DEVICE_TYPE_FLY's label as the
 * device type.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

@SuppressWarnings("ALL")
public enum SetupStepValue implements DisplayLabel {
    BACK("Back Button"),
    CANCEL("Cancel"),
    SUCCESS("Success - Set Up Complete"),
    NA("Not Applicable"),
    AIRPLANE_MODE_ON("On"),
    AIRPLANE_MODE_OFF("Off"),
    AIRPLANE_MODE_SUCCESS("Success"),
    DEVICE_TYPE_FLY("FlyCatcher"),
    HELP("Help Button Clicked"),
    WIFI_HELP("Wifi Help Page"),
    WIFI_LIST("Wifi List Page"),
    WIFI_SELECTED("Wifi Selected"),
    /**
     * These two labels are the only steps that trackWifiStep also stores under the WiFi state key.
     */
    WIFI_CONNECTED("Connected"),
    WIFI_CHANGED("Changed - Negative Flow"),
    DISCOVERING("Discovering"),
    SINGLEDEVICE("Single Device Found"),
    MULTIPLEDEVICE("Multiple Device FOund"),
    NODEVICE("No Device Found"),
    CONNECTING_DEVICE("Connecting Device"),
    PIN_SENT("Pin Sent For Verification"),
    PIN_VALID("Pin Valid"),
    PIN_INVALID("Pin Invalid"),
    CONNECTION_CLOSED("Connection Closed"),
    PIN_RETRY("Connection Closed"),
    POSITIVE_FLOW("Positive Flow"),
    NEGATIVE_FLOW("Negative Flow"),
    CREATING_DEVICE("Creating Device"),
    REGISTRATION_ERROR("Failed - Registration Error"),
    TELEMETRY_ERROR("Failed - Telemetry Error"),
    SOCKET_CONNECTION("Failed - Socket Connection Error"),
    ALREADY_REGISTERED("Failed - Already Registered"),
    ZALLATOR_ERROR("Failed - Mega-get Error"),
    FINALIZING("Finalizing Device"),
    REGISTER_RECEIVER("Register Receiver"),
    UNREGISTER_RECEIVER("Unregister Receiver");


    private String mKeyName;

    SetupStepValue(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }

}
