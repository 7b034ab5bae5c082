package app.ui.listeners;

/**
 * A screen whose switch a CheckChangeDispatcher serves (WholeHomeFragment's whole home switch): the
 * dispatcher casts it to that screen to send the new setting.
 */
public interface ToggleListener {
}
