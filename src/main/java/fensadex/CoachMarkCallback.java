package fensadex;

/**
 * The screen that a presenter reports its results to (PlanPresenter's view); the presenter casts
 * it to the screen's own type to call it.
 */
public interface CoachMarkCallback {
}
