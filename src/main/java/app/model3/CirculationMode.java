/*
 * Two circulation modes, Off and Auto, declared in that order.
 */
package app.model3;

public enum CirculationMode {
    Off,
    Auto
}
