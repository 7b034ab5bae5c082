/*
 * Provides display labels used as tag values for setup screens, button choices, connection and PIN
 * outcomes, schedule types and location permission states. toString returns the label.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

/**
 * This enum holds possible UI screen tag options.
 */
public enum UiScreenOption implements DisplayLabel{

    BACK("Back Button"),
    CANCEL("Cancel"),
    NA("Not Applicable"),
    YES("Yes"),
    ADD("Add"),
    NO("No"),
    TRY_A_DIFFERENT_PIN("Try a Different PIN"),
    CALL_NOW("Call Now"),
    RETRY_CONNECTION("Retry Connection"),
    PIN_FAIL("Pin Fail"),
    CONNECT_STAT("Connect to Thermostat"),
    /**
     * Repeats the label of TRY_A_DIFFERENT_PIN, so both constants produce identical tag text.
     */
    PIN_ERROR_1("Try a Different PIN"),
    NO_ERRORS("No Errors"),
    CONFIG_ISU("Configure ISU"),
    CONFIG_PIN("Configured PIN"),
    ISU_CONFIGURED("ISU Configured"),
    /**
     * CONNECT reads "Connected" while CONNECT_STAT reads "Connect to Thermostat", so check the
     * labels rather than the names.
     */
    CONNECT("Connected"),
    DEVICE_SPRINGBOARD("Device Springboard"),
    WEAK_WIFI("Unable to connect. Weak WiFi network"),
    /**
     * The label ends with a trailing space, which is part of the returned text and affects any
     * exact string comparison.
     */
    CONNECTION_FAILED("Connection Failed "),
    THERMOSTAT_NETWORK_SCAN("Start thermostat network screen"),
    WIFI_LIST("Wifi List Screen"),
    CORRECT("Correct"),
    UNABLE_TO_RECONNECT_TO_WIFI("Unable to reconnect to Wifi"),
    FAILED("Failed"),
    ADD_WIFI_SCREEN("Add Wifi Network Screen"),
    NO_SCHEDULE("No Schedule"),
    HOME_WIFI_PASSWORD_SCREEN("Home Wifi Password Screen"),
    TIME_BASED_SCHEDULE("Time Based Schedule"),
    LOC_BASED_SCHEDULE("Location Based Schedule"),
    DEVICE_LOC_NAME("Device Name & Location"),
    PREVIOUSLY_ALLOWED("Previously Allowed"),
    ALLOW_AFTER_PROMPT("Allow After Prompt"),
    PREVIOUSLY_ENABLED("Previously Enabled"),
    CREATE_GEOFENCE_SCHEDULE_TRIAGE_SCREEN("Create Geofence Schedule Triage Screen"),
    CREATE_SCHEDULE_TRIAGE_SCREEN("Create Schedule Triage Screen"),
    GEOFENCE_MAP_SCREEN("Geofence Map Screen"),
    LEARN_MORE("Geofence Learn more Screen"),
    SCREEN("Screen"),
    UNABLE_TO_LOAD_SCHEDULE("Unable to Load Schedule"),
    UNABLE_TO_SAVE_SCHEDULE("Unable to Save Schedule"),
    /**
     * These two constants carry only "Success" and "Fail", so the text alone does not say what
     * succeeded.
     */
    DEVICE_SETUP_COMPLETE_SUCCESS("Success"),
    DEVICE_SETUP_COMPLETE_FAIL("Fail");

    UiScreenOption(String newState) {
        state = newState;
    }

    @Override
    public String toString() {
        return state;
    }

    private String state;

}
