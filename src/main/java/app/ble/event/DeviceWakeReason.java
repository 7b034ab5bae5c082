/*
 * Lists the two reasons a device wakes: a hardware connection or a power-up.
 */
package app.ble.event;

public enum DeviceWakeReason {
    HardwareConnection,
    PowerUp
}
