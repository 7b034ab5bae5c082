/*
 * Lists the tag keys for device setup analytics. They span login and contractor mode, PIN and
 * password entry, Wi-Fi networks, HVAC configuration, screens and errors, and geofence and
 * location settings. toString returns each constant's key text.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum SetupAnalyticsKey implements TagKey {

    CONTRACTOR_MODE("contractor mode"),
    /**
     * Has the same text "duration" as DurationKey.DURATION. SensorRoomChangeEvent also uses this
     * key for its elapsed seconds.
     */
    DURATION("duration"),
    LOGGED_IN("logged in"),
    PREVIOUS_STEP("previous step"),
    ON_WALL_RESPONSE("on wall response"),
    DISPLAYING_A_TEMP_RESPONSE("displaying a temp response"),
    ADVANCED_HVAC_FEATURES_CLICKED("advanced hvac features clicked"),
    BACK_BUTTON_CLICK_COUNT("back button click count"),
    END_STATE("end state"),
    INFO_BUTTON_CLICK_COUNT("info button click count"),
    PIN_DID_NOT_WORK_RESPONSE("pin did not work response"),
    PIN_ENTRY_COUNT("pin entry count"),
    PIN_ERROR_COUNT("pin error count"),
    ADD_NETWORK_CLICKED("add network clicked"),
    ERRORS_ENCOUNTERED("errors encountered"),
    SCREENS_VIEWED("screens viewed"),
    SHOW_PASSWORD_CHECKED("show password checked"),
    PASSWORD_ATTEMPTS("password attempts"),
    DEVICE_TYPE("device type"),
    EDIT_CLICK_COUNT("edit click count"),
    FUEL_SOURCE("fuel source"),
    HEAT_STAGES("heat stages"),
    HEATING_SYSTEM_TYPE("heating system type"),
    LANGUAGE("language"),
    SELECTED_ADVANCED_HVAC_FEATURES("selected advanced hvac features"),
    TEMPERATURE_SCALE("temperature scale"),
    COOL_STAGES("cool stages"),
    CENTER_GEOFENCE_CLICK_COUNT("center geofence click count"),
    GEOFENCE_RADIUS_ADJUSTMENT_COUNT("geofence radius adjustment count"),
    GEOFENCE_RADIUS("geofense radius"),
    LOCATION_ACCESS("location access"),
    LOCATION_SERVICES("location services");


    /**
     * Each constant stores its text in the private key field, and toString returns it unchanged.
     */
    SetupAnalyticsKey(String value) {
        key = value;
    }

    @Override
    public String toString() {
        return key;
    }

    private String key;
}
