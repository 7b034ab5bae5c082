package app.status;

/**
 * What a Z-Wave switch or thermostat reads as: on, off, offline when the device does not answer,
 * or unknown when it answers with a value that is neither on nor off. Callers compare name() with
 * the status they asked for.
 */
public enum DeviceStatus {
    On,
    Off,
    Offline,
    Unknown
}
