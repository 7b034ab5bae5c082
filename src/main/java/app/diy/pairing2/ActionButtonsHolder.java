package app.diy.pairing2;

/**
 * A setup screen that decides which of the flow's action buttons it shows: back, previous, next
 * (View visibility values) and cancel.
 */
public interface ActionButtonsHolder {
    boolean showBackButton();

    int getPreviousButtonVisibility();

    int getNextButtonVisibility();

    boolean getCancelButtonVisibility();
}
