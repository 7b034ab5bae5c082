/*
 * Lists the states a sensor can report, as plain constants.
 */
package app.alarm;

public enum SensorState
{
    Normal, 
    Offline,
    Off,
    Tampered, 
    Open,
    LowBattery
}
