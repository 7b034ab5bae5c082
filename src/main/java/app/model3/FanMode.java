/*
 * Three fan modes, Off, Auto and On; name() returns these exact spellings.
 */
package app.model3;

public enum FanMode {
    Off,
    Auto,
    On
}
