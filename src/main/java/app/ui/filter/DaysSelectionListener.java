package app.ui.filter;

/**
 * Listener of the troubleshooting step list (MultiTypeAdapter view type 13): a clickable step
 * opens the help screen.
 */
public interface DaysSelectionListener {
    void openHelp();
}
