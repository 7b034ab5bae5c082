/*
 * Declares an empty abstract class with no fields, methods or behavior.
 */
package app.thermostat2;

public abstract class CameraCommandSwitchMap {
}
