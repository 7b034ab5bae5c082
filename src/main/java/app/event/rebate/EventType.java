/*
 * Lists analytics event names as EventLabel constants. The event classes' getEvent methods return
 * one of them, and toString yields the name string passed to the constructor.
 */
package app.event.rebate;

import app.analytics6.EventLabel;

/**
 * Analytics Events
 * Format for Enum item is (eventKey("eventName"))
 */
public enum EventType implements EventLabel {
    /**
     * Blank lines split the constants into three runs. Declaration order sets ordinal(), so
     * inserting a constant shifts the ordinals of every constant after it.
     */
    UPDATED_TEMP_UNIT("Updated Temperature Units"),
    TOGGLE_SUB_BRANDING("Toggled Sub Branding"),
    VIEWED_PRO_DETAILS("Viewed Pro Details"),
    UPDATED_PRO_DATA_CONSENT("Updated Pro Data Consent"),
    CLICKED_PRO_NUMBER("Clicked Pro Telephone Number"),
    CLICKED_PRO_URL("Clicked Pro URL"),
    VIEWED_PRO_LOGO_CONFIRMATION("Viewed Pro Logo Confirmation"),
    SELECTED_TILE_CTA("Selected Tile CTA"),
    CAPTURED_GEOFENCE_SETTING("Captured Geofence Settings"),
    SELECTED_GEOFENCE_SETTING("Selected Geofence Settings"),
    SELECTED_GEOFENCE_RADIUS("Selected Geofence Radius Setting"),
    VIEWED_LOCATION_ACCESS_INFO("Viewed Location Access Instructions"),
    UPDATED_GEOFENCE_RADIUS("Updated Geofence Radius"),
    TOGGLED_GEOFENCE_SETTING("Toggled Geofence"),
    /**
     * The constant and its string differ here: TOGGLED_GEOFENCE_ALERT reads "Updated Geofence
     * Alert", while TOGGLED_GEOFENCE_SETTING reads "Toggled Geofence". Match event data by the
     * string.
     */
    TOGGLED_GEOFENCE_ALERT("Updated Geofence Alert"),
    CROSSED_GEOFENCE("Crossed Geofence"),
    RECEIVED_GEOFENCE_EVENT_RESPONSE("Received Geofence Event Response"),

    SELECTED_REBATE_FINDER("Selected Rebate Finder"),
    /**
     * SELECTED_REBATE_DEVICE yields only "Selected Device", without the word rebate.
     */
    SELECTED_REBATE_DEVICE("Selected Device"),
    SELECTED_REBATE_DEVICE_MODEL("Selected Device Model"),
    DISPLAYED_AVAILABLE_REBATES("Displayed Available Rebates"),
    FILTERED_OUT_REBATES("Filtered Out Rebates"),
    DISPLAYED_SELECTED_REBATES("Displayed Selected Rebate"),
    ERROR_MESSAGE_FIRED("Error Message Fired"),

    /**
     * INSTALL_ON_WALL yields "Confirmed Install On Wall" and SEND_INVITE yields "Sent Invitation
     * to Home Owner", so an event name cannot be derived from its constant.
     */
    INSTALL_ON_WALL("Confirmed Install On Wall"),
    CONFIRMED_TEMP_DISPLAYED("Confirmed Temp Displayed"),
    STARTED_THERMOSTAT_NETWORK("Started Thermostat Network"),
    SELECTED_WIFI("Selected WiFi"),
    VIEWED_CONFIGURATION_SCREEN("Viewed Configuration"),
    CHANGED_CONFIGURATION("Changed Configuration"),
    CANCELLED_CONFIGURATION("Cancelled Configuration"),
    ENTERED_PIN("Entered PIN"),
    /**
     * Its string, "Registration Successful", is also the label of
     * OnboardingScreen.REGISTRATION_PAGE, which is a separate type.
     */
    REGISTRATION_SUCCESSFUL("Registration Successful"),
    SEND_INVITE("Sent Invitation to Home Owner"),
    COMPLETED_SETUP("Completed Setup"),
    NAMED_DEVICE("Named Device"),
    VIEWED_LOCATION_PERMISSION("Viewed Location Permission Instructions"),
    ENTERED_CONTRACTOR_MODE("Entered Contractor Mode"),
    CONNECTED_BY_AP_MODE("Connected by AP Mode"),
    VIEWED_FIND_REBATES("Viewed Find Rebates"),
    /**
     * CancelledDiyEvent reports this constant.
     */
    CANCELLED_DIY("Cancelled DIY"),
    VIEWED_DEVICE_CARD("Viewed Device Card"),
    VIEWED_DEVICE_MENU("Viewed Device Menu"),
    UPDATED_MANAGE_ALERTS("Updated Manage Alerts"),
    SELECTED_DEVICE_MENU("Selected Device Menu Option"),
    VALIDATED_CERTIFICATE("Validated Certificate"),
    GENERATED_QR_CODE("Generated QR Code"),
    SUBMITTED_REBATE("Submitted Rebate"),
    VIEWED_REBATE_PROGRAM_DETAILS("Viewed Rebate Program Details"),
    VIEWED_REBATES_INFO_PAGE("Viewed Rebates Info Page"),
    VIEWED_PRIVACY_EULA("Viewed Privacy Policy and EULA"),
    VALIDATED_QR_CODE("Validated QR Code"),
    /**
     * The semicolon ends the constant list. DeeplinkEvent reports this constant.
     */
    RECEIVED_INAPP_DEEPLINK_MESSAGE("Received In-App Deeplink Message");

    /**
     * Set once by the constructor; toString returns it unchanged.
     */
    private String name;

    EventType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
