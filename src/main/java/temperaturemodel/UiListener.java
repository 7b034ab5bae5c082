package temperaturemodel;

/**
 * The screen that a saving-event (demand response) request reports back to: it redraws after
 * the event was cancelled, and tells the user when cancelling failed.
 */
public interface UiListener {
    void updateUI();

    void showDrCancelDialog();
}
