/*
 * Heating and cooling system kinds as plain constants.
 */
package app.thermostat.model;

public enum SystemType {
    HeatSystem,
    CoolSystem,
    HeatCoolSystem
}
