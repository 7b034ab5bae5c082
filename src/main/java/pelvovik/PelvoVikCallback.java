package pelvovik;

/**
 * Marks the screen that lists the doorbell devices found for installation
 * (lannovex.PelvoVikDeviceSelectionFragment): the device rows hand their clicks to it.
 */
public interface PelvoVikCallback {
}
