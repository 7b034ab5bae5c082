package app.context;

/**
 * Whether a coach-mark walkthrough is on screen: set when CoachMarkFragment is shown, cleared when
 * it is destroyed.
 */
public final class CoachMarkState {
    public volatile boolean showing;
}
