package alerts4;

/**
 * A water leak detector screen that the alerts presenter reports back to; the presenter casts it
 * to the screen it knows (the device configuration screen).
 */
public interface AlertsView {
}
