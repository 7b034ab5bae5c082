/*
 * Enumerates the event labels, each carrying the display text that toString returns and
 * TaggedEvent.tagEvent sends as the event name. Constants are grouped by the feature area their
 * text names, such as device setup, geofencing, platform screens and MFA. Only the string is sent,
 * never the constant name.
 */
package app.analytics6;

public enum EventName implements EventLabel{
    ThermostatLocationAndName("DIY Device Location and Name"),
    CameraLocationAndName("Camera DIY Install - Location and Name"),
    ContractorInvitationSent("Contractor Invitation Sent"),
    DASFTUEGeofenceSetup("DAS FTUE - Geofencing Setup"),

    PlatformGeofenceSettings("Platform - Geofence Settings"),
    PlatformOfferViewed("Platform - offer viewed"),
    PlatformOfferEnrollment("Platform - offer enrollment"),

    DIYScanningThermostatNetwork("DIY Scanning Thermostat Network"),
    DIYConnectedToThermostat("DIY Connected to Thermostat"),
    DiyHomeWiFi("DIY Home WiFi"),

    GeofenceSetup("Geofence Setup"),
    GeofenceRegistration("Geofence Registration"),
    GeofenceCallback("Geofence Callback"),
    GeofenceCloudUpdate("Geofence Cloud Update"),
    GeofenceUpdateLocation("Geofence Update Location"),

    ERROR_TROUBLE_SHOOTING("Error - Trouble reaching the network"),

    DIY_AIRPLANEMODE_VERIFICATION("DIY - AirPlane Mode Verification"),
    DIY_AIRPLANEMODE_STATUS("DIY - AirPlane Mode Status"),
    DIY_WIFI_HELP("DIY - WIFI Help Page"),
    DIY_STATION_MODE("DIY - Discovery and Station Mode"),
    DIY_PIN("DIY - Pin Management"),
    DIY_FLYCATCHER_REGISTERING("DIY - FlyCatcher Registering"),
    DIY_FLYCATCHER_REGISTERED("DIY - FlyCatcher Registered"),

    FIND_REBATES_ABOUT("Platform - find rebates - about"),
    CONNECTED_SERVICES("Platform - connected services"),
    CONNECTED_SERVICES_DETAILS("Platform - connected services - details"),
    PARTNER_BANNER_CLICKED("Partner - dashboard banner clicked"),

    /**
     * Label returned by MfaEvent.getEvent, so this text names every MFA event that is tagged.
     */
    MFA("MFA"),
    MFA_LOGIN("MFA-Login"),
    PRO_DETAILS ("ProDetails");

    private String name;

    /**
     * Each constant's text is fixed at class load; editing a string changes the reported name for
     * that event, while code referring to the constant is unaffected.
     */
    EventName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
