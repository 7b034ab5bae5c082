package app.lyric.util;

/**
 * Number helpers of the temperature views (the app's own class).
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * value rounded to the nearest whole number, halves up: 71.5 gives 72, 71.49 gives 71.
     * A NaN has no nearest whole number and throws IllegalArgumentException.
     */
    public static int roundHalfUp(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
