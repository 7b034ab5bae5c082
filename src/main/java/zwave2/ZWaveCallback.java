package zwave2;

/**
 * The Z-Wave learn-mode screen as the learn sync handler holds it; the handler's device fetch
 * casts it back to the progress screen to show the controller's auth key.
 */
public interface ZWaveCallback {
}
