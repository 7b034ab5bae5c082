/*
 * Fixed set of analytics event labels for thermostat screens, setup flows and heating-system
 * reports, with each constant carrying the display text it reports. The text is passed to the
 * constructor, stored per constant and returned by toString. Any code that turns a constant into a
 * string therefore gets the label rather than the Java constant name, while name() still yields
 * the constant name.
 */
package thermostat.event;

import app.analytics6.EventLabel;

public enum ThermostatEvent implements EventLabel {
    THERMOSTAT_DIAL_ADJUSTED("Thermostat Dial Adjusted"),
    THERMOSTAT_HVAC_MODE_CHANGED("Thermostat - HVAC Mode Changed"),
    SCHEDULING("Schedule Event"),
    THERMOSTAT_PREFERENCES("Thermostat Preferences"),
    CONTRACTOR_INVITATION_SENT("Contractor Invitation Sent"),
    DIY_CONNECT_TO_THERMOSTAT("DIY Connect to Thermostat"),
    DIY_THERMOSTAT_TRIAGE_DISP_TEM("DIY Triage Displaying a Temp"),
    DIY_THERMOSTAT_TRIAGE_ON_WALL("DIY Triage On The Wall"),
    THERMOSTAT_INSTALL_THERMOSTAT_CONFIGURATION("DIY Thermostat Configuration"),
    DIY_CONNECT_TO_HOME_WIFI("DIY Connect to Home Wifi"),
    DIY_THERMOSTAT_SCHEDULING("DIY SCHEDULING"),
    DIY_THERMOSTAT_CONFIGURE_PIN("DIY Configure PIN"),
    DIY_THERMOSTAT_DEVICE_LOCATION_AND_NAME("DIY Device Location and Name"),
    /**
     * Constant names and labels need not match: this constant reports "DIY Setup Complete", and
     * DIY_THERMOSTAT_FLOW below reports "DIY - Thermostat EventInfo".
     */
    DIY_THERMOSTAT_PREFERENCES("DIY Setup Complete"),
    THERMOSTAT_FAN_MODE_CHANGES("Thermostat - Fan Mode Changed"),
    THERMOSTAT_MODE_CHANGED("Thermostat - Mode Changed"),
    THERMOSTAT_SET_POINT_CHANGED("Thermostat - Setpoint Changed"),
    THERMOSTAT_CREATE_SCHEDULE_EVENT("Thermostat - Create Schedule"),
    THERMOSTAT_HUMIDITY_ADJUSTED("Thermostat - Humidity Adjusted"),
    THERMOSTAT_DE_HUMIDITY_ADJUSTED("Thermostat - Dehumidity Adjusted"),
    THERMOSTAT_SOLUTION_CARD_VIEWED("Thermostat - Solution Card Viewed"),
    THERMOSTAT_VENTILATION_MODE_ADJUSTED("Thermostat - Ventilation Mode Adjusted"),
    THERMOSTAT_PRIORITY_CHANGED("Thermostat - Priority Changed"),
    THERMOSTAT_SENSOR_ROOM_CHANGE("Thermostat - Sensor Room Change"),
    DIY_FINALIZING("DIY - Finalizing"),
    THERMOSTAT_VIEW_SCHEDULE_EVENT("Thermostat - View Schedule"),
    THERMOSTAT_EDIT_SCHEDULE_EVENT("Thermostat - Edit Schedule"),
    DIY_TCC_INSTRUCTION("DIY - Instructions for TCC Device"),
    DIY_TCC_OAUTH_FLOW("DIY - TCC Oauth flow"),
    DIY_TCC_FINALISING_IMPORT("DIY - Finalizing TCC Import"),
    DIY_TCC_IMPORT_SUCCESSFUL("DIY - TCC Import"),
    DIY_TCC_IMPORT_FAIL("DIY - TCC Import Failed"),
    DIY_THERMOSTAT_MDNS("DIY - Thermostat MDNs"),
    DIY_THERMOSTAT_FLOW("DIY - Thermostat EventInfo"),
    INTEGRATED_HEATING_SYSTEM_STATE("IntegratedHeatingSystemState"),
    INTEGRATED_HEATING_SYSTEM_INDOOR_DROOP("IntegratedHeatingSystemIndoorDroop"),
    INTEGRATED_HEATING_SYSTEM_OUTDOOR_TEMPERATURE("IntegratedHeatingSystemOutdoorTemperature"),
    INTEGRATED_HEATING_SYSTEM_MASTER_DEVICE_COUNT("IntegratedHeatingSystemMasterDeviceCount"),
    INTEGRATED_HEATING_SYSTEM_STATE_USER_INTERACTION("IntegratedHeatingSystemStateUserInteraction"),
    INTEGRATED_HEATING_SYSTEM_OPT_OUT("IntegratedHeatingSystemOptout"),
    DELETE_TCC_EVENT("Remove TCC Device"),
    WHOLE_HOME_ECOSYSTEM_ENABLED_EVENT("Whole Home Enabled"),
    WHOLE_HOME_ECOSYSTEM_STATUS_EVENT("Storm Thermostat - Whole Home Ecosystem"),
    MOVE_THERMOSTAT("Move Thermostat"),
    /**
     * The comma before the semicolon is a permitted trailing separator, so a new constant can be
     * appended after it with its own comma.
     */
    BACKLIGHT("BackLight Settings"),;

    /**
     * Label text is set once by the constructor; the field is not final, but nothing in this enum
     * reassigns it.
     */
    private String name;

    ThermostatEvent(String name) {
        this.name = name;
    }

    /**
     * Returns the label, so string concatenation and String.valueOf on
     * THERMOSTAT_SET_POINT_CHANGED yield "Thermostat - Setpoint Changed".
     */
    @Override
    public String toString() {
        return name;
    }
}
