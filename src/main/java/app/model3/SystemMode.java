/*
 * Eight system modes; Auto comes last, after AutoHeat and AutoCool.
 */
package app.model3;

public enum SystemMode {
    EmergencyHeat,
    Heat,
    Off,
    Cool,
    AutoHeat,
    AutoCool,
    SouthernAway,
    Auto
}
