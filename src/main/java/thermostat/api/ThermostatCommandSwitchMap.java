/*
 * Declares an empty abstract class with no fields, methods or behavior.
 */
package thermostat.api;

public abstract class ThermostatCommandSwitchMap {
}
