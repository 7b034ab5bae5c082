/*
 * Names each kind of thermostat request and gives it a readable label. ThermostatApi stores one of
 * these constants in mApiType before executing a request. onComplete then compares it with equals
 * to choose between onData and onSuccess, and in onSuccess the same constant is handed to the
 * callback. getReadableName returns the label that each constant was declared with.
 */
package app.thermostat2;

import app.error.HasReadableName;

public enum ThermostatRequestType implements HasReadableName {
    PUT_DEHUMIDIFICATION_AWAY_MODE("Thermostat Put Dehumidification Away Mode"),
    PUT_EMERGENCY_HEAT_AUTO_CHANGE_OVER_SUCCESS_MODE("Thermostat Save Emergency Heat Mode"),
    PUT_VENTILATION_MODE("Thermostat Save Ventilation Mode"),
    PUT_TIMED_VENTILATION("Thermostat Save Ventilation Settings"),
    PUT_HUMIDITY_MODE("Thermostat Save Humidifier Settings"),
    PUT_DEHUMIDITY_MODE("Thermostat Save Dehumidifier Settings"),
    PUT_FROST_PROTECTION_MODE("Thermostat Save Frost Protection Settings"),
    PUT_BRIGHTNESS("Thermostat Save Brightness"),
    GET_STAT_CONFIGURATION("Thermostat Fetch Configuration"),
    GET_STAT_COMFORT_ROOMS("Thermostat Fetch Comfort Rooms"),
    PUT_START_SENSOR_PRIORITY_EXCLUSION("Thermostat Exclude Sensor"),
    PUT_STAT_SENSOR_IDENTIFY("Thermostat Identify Sensor"),
    PUT_STAT_SENSOR_MOVE("Thermostat Move Sensor"),
    POST_ADD_ROOM("Thermostat Add Room"),
    PUT_DEVICE_NAME("Thermostat Save Device Name"),
    DELETE_DEVICE("Thermostat Delete Device"),
    PUT_VOLUME("Thermostat Save Volume"),
    PUT_ADAPTIVE_RECOVERY_MODE("Thermostat Save Adaptive Recovery Mode"),
    PUT_TEMPERATURE_BALANCING("Thermostat Temperature Balancing"),
    PUT_FREEZE_PROTECTION("Thermostat Freeze Protection"),
    PUT_FINE_TUNE_MODE("Thermostat Save Fine Tune Mode"),
    PUT_ODU_NAME("Thermostat Save ODU Name"),
    PUT_WHE_SETTING("Thermostat Save Whe Setting"),
    GET_WHE_SETTING("Thermostat Fetch Whe Setting"),
    PUT_SENSOR_SENSITIVITY("Thermostat Save Sensor Sensitivity");

    /**
     * Set once by the constructor and never reassigned, so each constant keeps its declared label.
     */
    private String name;

    private ThermostatRequestType(String name) {
        this.name = name;
    }

    /**
     * Returns the label text, not the constant's Java name, which name() still gives.
     */
    @Override
    public String getReadableName() {
        return this.name;
    }
}
