/*
 * Enumerates alarm kinds SMOKE and CO, plus NA as a third value.
 */
package app.sensor;

public enum AlarmKind {
    SMOKE,
    CO,
    NA
}
