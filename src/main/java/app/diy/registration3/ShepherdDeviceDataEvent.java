package app.diy.registration3;

/**
 * An event about the device that the step logic hears from the BLE link during cloud
 * registration; each subclass is one kind (WldCloudConnection acts on {@link Disconnected}).
 */
public abstract class ShepherdDeviceDataEvent {
}
