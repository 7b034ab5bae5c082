/*
 * Named alert conditions for temperature, humidity, offline, battery and leak.
 */
package app.alerts2;

public enum AlertCondition {

    TempHigherThan, TempLowerThan, HumidityHigherThan, HumidityLowerThan, Offline, BatteryLow,
    BatteryCritical, WATERLEAK;
}
