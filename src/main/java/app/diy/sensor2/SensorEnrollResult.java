/*
 * Lists the enrollment outcomes that SensorEnrollPresenterAlt passes by name through its
 * scheduler.
 */
package app.diy.sensor2;

public enum SensorEnrollResult{
    SENSOR_CONFIG_DONE,
    SENSOR_CONFIG_COMMAND_FAIL,
    SENSOR_CONFIG_FAIL,
    SENSOR_CONFIG_DISCONNECTED
}
