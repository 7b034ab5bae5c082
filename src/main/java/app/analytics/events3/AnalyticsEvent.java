/*
 * Lists the analytics event names, each constant carrying the exact label reported for it.
 * toString returns that label, so a constant turned into text gives the readable name rather than
 * its identifier.
 */
package app.analytics.events3;

import app.analytics6.EventLabel;

public enum AnalyticsEvent
    implements EventLabel {
    /**
     * Base station setup steps; every label here starts with the DIY DAS prefix.
     */
    DIYDAS_NAME_BASE_STATION("DIY DAS - Name Base Station"),
    DIYDAS_POWER_CABLE("DIY DAS - Power Cable"),
    DIYDAS_PLUG_IN("DIY DAS - Plug In"),
    DIYDAS_SEARCHING_BASE_STATION("DIY DAS - Searching for Base Station"),
    DIYDAS_PAIRING_BASE_STATION("DIY DAS - Pairing Base Station"),
    DIYDAS_QR_SCREEN("DIY DAS - QR Screen"),
    DIYDAS_VALIDATING("DIY DAS - Validating"),
    DIYDAS_SELECT_WIFI_NETWORK("DIY DAS - Select WiFi Network"),
    DIYDAS_WIFI_PASSWORD("DIY DAS - WiFi Password"),
    DIYDAS_CONNECTING_TO_WIFI("DIY DAS - Connecting to WiFi"),
    DIYDAS_SET_UP_BS("DIY DAS - Setting Up Base Station"),
    DIYDAS_FINALIZE_REGISTRATION("DIY DAS - Finalizing Registration"),
    DIYDAS_BASE_STATION_SETUP_COMPLETE("DIY DAS - Base Station Setup Complete"),
    /**
     * Accessory steps follow. These DIY_ constants use the same DIY DAS label prefix as the
     * DIYDAS_ ones above.
     */
    DIY_ACCESSORY_INSTRUCTIONS("DIY DAS - Accessory Instructions"),
    DIY_ACTIVATE_ACCESSORIES("DIY DAS - Activate Accessories"),
    DIY_SETUP_ALL_ACCESSORIES("DIY DAS - Time to Setup all Accessories"),
    DIY_ACCESS_SENSOR_OVERVIEW("DIY DAS - Access Sensor - Overview"),
    DIY_ACCESS_SENSOR_LOCATE("DIY DAS - Access Sensor - Locate"),
    DIY_ACCESS_SENSOR_NAME("DIY DAS - Access Sensor - Name"),
    DIY_DOOR_SENSOR_CHECK_LOCATION("DIY DAS - Door Sensor - Check Location"),
    DIY_DOOR_SENSOR_PREPARE("DIY DAS - Door Sensor - Prepare"),
    DIY_DOOR_SENSOR_MOUNT("DIY DAS - Door Sensor - Mount"),
    DIY_DOOR_SENSOR_TEST("DIY DAS - Door Sensor - Test"),
    DIY_DOOR_SENSOR_SETUP_COMPLETE("DIY DAS - Door Sensor - Setup Complete"),
    DIY_WINDOW_SENSOR_CHECK_LOCATION("DIY DAS - Window Sensor - Check Location"),
    DIY_WINDOW_SENSOR_PREPARE("DIY DAS - Window Sensor - Prepare"),
    DIY_WINDOW_SENSOR_MOUNT("DIY DAS - Window Sensor - Mount"),
    DIY_WINDOW_SENSOR_TEST("DIY DAS - Window Sensor - Test"),
    DIY_WINDOW_SENSOR_SETUP_COMPLETE("DIY DAS - Window Sensor - Setup Complete"),
    /**
     * Motion sensor, ISMV and OSMV steps are interleaved rather than grouped by device, and more
     * of them follow the key fob entries. Declaration order fixes ordinal() and the order of
     * values(), so inserting a constant shifts the ordinals of every constant after it.
     */
    DIY_MOTION_SENSOR_LOCATE("DIY DAS - Motion Sensor - Locate"),
    DIY_MOTION_SENSOR_NAME("DIY DAS - Motion Sensor - Name"),
    DIY_ISMV_NAME("DIY DAS - Indoor Motion Viewer - Name"),
    DIY_OSMV_NAME("DIY DAS - Outdoor Motion Viewer - Name"),
    DIY_MOTION_SENSOR_CHECK_LOCATION("DIY DAS - Motion Sensor - Check Location"),
    /**
     * The three Test constants carry a "- Walk" suffix in their labels that their identifiers
     * lack, so a search by label and a search by identifier give different text.
     */
    DIY_MOTION_SENSOR_TEST("DIY DAS - Motion Sensor - Test - Walk"),
    DIY_ISMV_TEST("DIY DAS - Indoor Motion Viewer - Test - Walk"),
    DIY_OSMV_TEST("DIY DAS - Outdoor Motion Viewer - Test - Walk"),
    DIY_MOTION_SENSOR_SETUP_COMPLETE("DIY DAS - Motion Sensor - Setup Complete"),
    DIY_ISMV_SETUP_COMPLETE("DIY DAS - Indoor Motion Viewer - Setup Complete"),
    DIY_OSMV_SETUP_COMPLETE("DIY DAS - Outdoor Motion Viewer - Setup Complete"),
    DIY_KEY_FOB_SETUP("DIY DAS - Key Fob Setup"),
    DIY_KEY_FOB_SETUP_COMPLETE("DIY DAS - Key Fob - Setup Complete"),
    DIY_ISMV_LOCATE("DIY DAS - Indoor Motion Viewer - Locate"),
    DIY_OSMV_LOCATE("DIY DAS - Outdoor Motion Viewer - Locate"),
    DIY_MOTION_SENSOR_MOUNT("DIY DAS - Motion Sensor - Mount"),
    DIY_ISMV_MOUNT("DIY DAS - Indoor Motion Viewer - Mount"),
    DIY_ISMV_CHECK_LOCATION("DIY DAS - Indoor Motion Viewer - Check Location"),
    DIY_OSMV_CHECK_LOCATION("DIY DAS - Outdoor Motion Viewer - Check Location"),
    DIY_OSMV_MOUNT("DIY DAS - Outdoor Motion Viewer - Mount"),
    /**
     * Settings screen events use the DAS Settings prefix. Identifiers do not always match labels:
     * ALEXA_LOGOUT reports as Alexa Turned Off and SETTING_VIEWER_TEST as Test Motion Viewers.
     */
    SECURITY_MAIN_SETTINGS_VIEWED("DAS Settings - Main Settings Viewed"),
    KEY_FOB_DETAILS_VIEWED("DAS Settings - Key Fob Viewed"),
    KEY_FOB_DELETED("DAS Settings - Delete Key Fob"),
    VOICE_COMMANDS_VIEWED("DAS Settings - Voice Command Settings Viewed"),
    BASE_STATION_SETTINGS_VIEWED("DAS Settings - Base Station Settings Viewed"),
    DELETE_BASE_STATION("DAS Settings - Delete Base Station"),
    BASE_STATION_CAMERA_SETTING_VIEWED("DAS Settings - Base Station Camera Settings Viewed"),
    ACCESS_SENSOR_SETTINGS_VIEWED("DAS Settings - Access Sensor Settings Viewed"),
    DELETE_ACCESS_SENSOR("DAS Settings - Delete Access Sensor"),
    MOTION_SENSOR_SETTINGS_VIEWED("DAS Settings - Motion Sensor Settings Viewed"),
    DELETE_MOTION_SENSOR("DAS Settings - Delete Motion Sensor"),
    KNOW_YOUR_SECURITY_MODES("DAS Settings - Know Your Security Modes"),
    SENSOR_LIST_VIEWED("DAS Settings - Sensor List Viewed"),
    GEOFENCE_TURNED_ON("DAS Settings - Geofence Turned On"),
    GEOFENCE_TURNED_OFF("DAS Settings - Geofence Turned Off"),
    TEST_ACCESS_SENSOR("DAS Settings - Test Access Sensor"),
    TEST_MOTION_SENSOR("DAS Settings - Test Motion Sensors"),
    RESET_WIFI("DAS Settings - Reset Wifi"),
    ALEXA_SETUP("DAS Settings - Alexa Setup"),
    ALEXA_LOGOUT("DAS Settings - Alexa Turned Off"),
    SETTING_VIEWER_TEST("DAS Settings - Test Motion Viewers"),
    /**
     * The only DAS FTUE event, reported apart from the settings-screen ALEXA_SETUP.
     */
    DAS_FTUE_ALEXA_SETUP("DAS FTUE - Alexa Setup"),
    /**
     * Security, camera, alarm and coach mark events follow, each group sharing its own label
     * prefix.
     */
    DAS_SECURITY_SOLUTION_CARD_VIEWED("DAS Security - Solution Card Viewed"),
    DAS_SECURITY_STATUS_CHANGED("DAS Security - Status Changed"),
    DAS_SECURITY_BYPASS_ALERT_VIEWED("DAS Security - Bypass Alert Viewed"),
    DAS_SECURITY_SENSOR_STATUS_LIST_VIEWED("DAS Security - Sensor Status List Viewed"),
    DAS_SECURITY_CANCEL_STATUS_CHANGE("DAS Security - Cancel Status Change"),
    DAS_CAMERA_SOLUTION_CARD_VIEWED("DAS Camera - Solution Card Viewed"),
    DAS_CAMERA_PANIC_CLICKED("DAS Camera - Panic Clicked"),
    DAS_CAMERA_RECORDING_TAKEN("DAS Camera - Recording Taken"),
    DAS_CAMERA_VOICE_MESSAGE("DAS Camera - Voice Message"),
    DAS_CAMERA_LIVE_STREAM_VIEWED("DAS Camera - Live Stream Viewed"),
    DAS_CAMERA_LIVE_STREAM_RESTARTED("DAS Camera - Live Stream Restarted"),
    DAS_CAMERA_ACTIVITY_LOG_VIEWED("DAS Camera - Activity Log Viewed"),
    DAS_CAMERA_VIDEO_CLIP_VIEWED("DAS Camera - Video Clip Viewed"),
    DAS_ALARM_ENTRY_DELAY("DAS Alarm - Entry Delay"),
    DAS_ALARM_SCREEN_VIEWED("DAS Alarm - Alarm Screen Viewed"),
    DAS_ALARM_HISTORY_VIEWED("DAS Alarm - Alarm History Viewed"),
    DAS_COACH_MARK_VIEWED_HOME_MODE("DAS Coach Mark Viewed - Home Mode"),
    DAS_COACH_MARK_VIEWED_AWAY_MODE("DAS Coach Mark Viewed - Away Mode"),
    DAS_COACH_MARK_VIEWED_NIGHT_MODE("DAS Coach Mark Viewed - Night Mode"),
    DAS_COACH_MARK_VIEWED_OFF_MODE("DAS Coach Mark Viewed - Off Mode");

    /**
     * Set once by the constructor and never changed. It holds the label, not the identifier that
     * Enum.name() returns.
     */
    private String name;


    /**
     * Runs once per constant when the enum class loads, storing the label given in that constant's
     * declaration.
     */
    AnalyticsEvent(String name) {
        this.name = name;
    }

    /**
     * Returns the label instead of the identifier, e.g. DIYDAS_QR_SCREEN prints as "DIY DAS - QR
     * Screen"; Enum.name() still gives the identifier.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
