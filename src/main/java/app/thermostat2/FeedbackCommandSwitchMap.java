/*
 * Exposes defaultCode, fixed at 0 by the static block, which FeedbackRequestCallback reads in both
 * its completion and error handlers.
 */
package app.thermostat2;

public abstract class FeedbackCommandSwitchMap {

    public static final int defaultCode;

    // Ordinal lookup for switches over FeedbackCommand.
    static {
        defaultCode = 0;
        int[] map = new int[FeedbackCommand.values().length];
        try {
            // The catch of NoSuchFieldError keeps a missing enum constant from failing class
            // initialization.
            map[FeedbackCommand.POST_FEEDBACK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
