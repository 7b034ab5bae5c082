package app.runtime;

/**
 * The screen that turns the integrated heating system on or off; the enable request's callback
 * reports back to it, casting it to the screen it knows.
 */
public interface EnableCallback {
}
