/*
 * Lists Z-Wave modes as plain constants with no data or behavior.
 */
package app.zwave2;

public enum ZWaveMode {
    Disable,
    Sensor,
    ZWaveInclusive,
    ZWaveExclusive,
    ZWaveReplace,
    ZWaveFixAll,
    ZWaveLearn,
    ZWaveRefresh,
    ZWaveRoleShift
}
