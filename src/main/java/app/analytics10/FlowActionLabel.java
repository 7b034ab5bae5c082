/*
 * Display labels for how a setup or pairing flow step ended, or for which action was taken.
 * toString returns the label text, not the constant name, so the text is what a tag carries. YES's
 * text "YES" is what SetupFlowTracker.finishRefresh compares against, so changing it changes that
 * branch.
 */
package app.analytics10;

import app.analytics6.DisplayLabel;

public enum FlowActionLabel implements DisplayLabel
{
    // Back Button
    BACK("Back Button"),
    
    // Cancel
    CANCEL("Cancel"),
    
    // Success - Set Up Complete
    SUCCESS_SETUP("Success - Set Up Complete"),
    
    // Fail
    FAIL("Fail"),
    
    /**
     * Its label is upper-case "SUCCESS", separate from SUCCESS_SETUP's longer text, so the two
     * produce different tag values.
     */
    SUCCESS("SUCCESS"),
    
    // Next
    NEXT("Next"),
    
    // Not Applicable
    NA("Not Applicable"),
    
    // Yes
    YES("YES"),

    BLUETOOTH_OFF("Bluetooth is Off"),
    RETRY("Retry"),
    OK("OK"),
    RESTART("Restart Bluetooth"),
    PAIRING_FAILED("Pairing Failed"),
    DETECTOR_CONNECTION_LOST("Detector Connection Lost"),
    NO_BLEWIFI_NETWORK("No BLE WIFI Network available"),
    PAIRING_SUCCESS("Pairing Success"),
    POWERUP_SUCCESS("Power Up Success"),
    /**
     * DEVICE and NODEVICE are the success and failure outcomes of device discovery.
     */
    DEVICE("Device Discovery Success"),
    NODEVICE("Failed - No Device Found"),
    TRY_AGAIN("Try Again"),   
    LOCATION_ADDED("Location Added Successfully"),
    
    WIFI_HELP("Wifi Help Page"),
    WIFI_LIST("Wifi List Page"),
    WIFI_SELECTED("Wifi Selected"),
    WIFI_CONNECTED("Connected"),
    WIFI_PASSWORD_WRONG("Password Wrong"),
    
    DISCOVERING("Discovering"),
    CONNECTING_DEVICE("Connecting Device"),
    REGISTRATION_ERROR("Failed - Registration Error"),
    DEVICE_NOT_FOUND("Failed - Device Not Found"),
    DEVICE_NOT_UPDATED("Failed - Device Not Updated"),
    ALREADY_REGISTERED("Failed - Already Registered");

    private FlowActionLabel(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

    private String name;
}
