package app.ui.listeners;

/**
 * A screen that a settings request callback answers (WholeHomeFragment): the callback casts it to
 * that screen to show the result of the update.
 */
public interface ActionListener {
}
