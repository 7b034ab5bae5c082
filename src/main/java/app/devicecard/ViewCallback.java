package app.devicecard;

/**
 * A device settings screen that an alert settings request reports back to; the callback casts it
 * to the screen it knows.
 */
public interface ViewCallback {
}
