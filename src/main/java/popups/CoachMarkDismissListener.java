package popups;

/**
 * Told when the dashboard's coach mark walkthrough is dismissed.
 */
public interface CoachMarkDismissListener {
    void onCoachMarkDismissed();
}
