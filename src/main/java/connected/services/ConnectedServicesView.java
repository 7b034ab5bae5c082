package connected.services;

/**
 * The screen that shows the connected-service partners; the fetch callback hands the result to
 * it, casting it to the screen it knows.
 */
public interface ConnectedServicesView {
}
