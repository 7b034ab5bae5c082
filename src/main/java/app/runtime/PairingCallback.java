package app.runtime;

/**
 * The screen that asks to pair devices (the integrated heating selection); the pairing request's
 * callback reports back to it, casting it to the screen it knows.
 */
public interface PairingCallback {
}
