package app.devicetype;

/**
 * The kind of Z-Wave device being added: a lock, a light or switch, or another device.
 */
public enum DeviceType3 {
    LOCKS,
    LIGHTINGS,
    OTHERS
}
