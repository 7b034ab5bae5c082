/*
 * Region codes as plain constants, with no data or methods.
 */
package app.thermostat.model;

public enum Region {
    NA,
    EMEA,
    None
}
