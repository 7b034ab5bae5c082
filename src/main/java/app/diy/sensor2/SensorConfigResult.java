/*
 * Lists the enrollment outcomes that SensorEnrollPresenter passes by name through its scheduler.
 */
package app.diy.sensor2;

public enum SensorConfigResult{
    SENSOR_CONFIG_DONE,
    SENSOR_CONFIG_COMMAND_FAIL,
    SENSOR_CONFIG_FAIL,
    SENSOR_CONFIG_DISCONNECTED
}
