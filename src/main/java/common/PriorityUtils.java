package common;

import app.priority.PriorityLeverSelection;

/**
 * Shared state and rules of the priority screen (PriorityFragment).
 */
public final class PriorityUtils {
    /** The category the priority screen was opened for ("Vacation", a schedule period or ""). */
    public static String currentCategory = "";

    private PriorityUtils() {
    }

    /** A priority selection must take in at least one room before it can be saved. */
    public static boolean hasMinimumRooms(PriorityLeverSelection selection) {
        return selection != null && selection.countSelectedRooms() > 0;
    }
}
