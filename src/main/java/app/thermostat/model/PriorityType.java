/*
 * Priority kinds as plain constants, with no data or methods.
 */
package app.thermostat.model;

public enum PriorityType {
    NA,
    TEMP,
    FAN,
    PRIORITY
}
