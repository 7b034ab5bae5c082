/*
 * Two temperature units, Fahrenheit at ordinal 0 and Celsius at 1.
 */
package app.model3;

public enum TemperatureUnit {
    Fahrenheit,
    Celsius
}
