package app.navigation;

/**
 * A screen that handles the back press itself: its onBackPressed reports true once it has dealt
 * with it, so the host does not pop the screen as well.
 */
public interface BackHandledScreen {
}
