package app.diy.registration3;

/**
 * The device dropped the BLE link; WldCloudConnection reports it as a registration timeout.
 */
public final class Disconnected extends ShepherdDeviceDataEvent {
}
