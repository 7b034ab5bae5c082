package c5;

import java.util.ArrayList;

/**
 * The percent choices of the humidity alert pickers, as the labels they show ("10%", "15%", ...).
 */
public final class PercentOptions {

    /** The step between two choices, in percent. */
    public static final int STEP = 5;

    private PercentOptions() {
    }

    /** The labels from min up to max, both included, lowest first. */
    public static ArrayList<String> createOptions(int max, int min) {
        ArrayList<String> options = new ArrayList<>();
        for (int value = min; value <= max; value += STEP) {
            options.add(value + "%");
        }
        return options;
    }
}
