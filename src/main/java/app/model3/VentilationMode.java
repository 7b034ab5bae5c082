/*
 * Four ventilation modes, declared from Auto to FollowSchedule.
 */
package app.model3;

public enum VentilationMode {
    Auto,
    On,
    Circulate,
    FollowSchedule
}
