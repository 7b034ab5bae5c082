/*
 * Fan modes as plain constants, with no strings or methods attached.
 */
package app.thermostat.model;

public enum FanMode {
    Auto,
    Circulate,
    On,
    FollowSchedule,
    Scheduled,
    Cool,
    NotSupported
}
