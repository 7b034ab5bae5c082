/*
 * Enumerates opening kinds Door and Window, plus NA as a third value.
 */
package app.sensor;

public enum OpeningType {
    Door,
    Window,
    NA
}
