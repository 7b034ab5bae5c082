package util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import logging.Logger2;

/**
 * Small helpers the models and screens share: the hash steps of their hashCode methods
 * ((running + hash of the value) * multiplier, a null counting 0), string building, layout
 * inflation with Kotlin's null checks, and a linear interpolation step.
 */
public final class Hashing {

    private Hashing() {
    }

    // ---- hashCode steps

    public static int combineString(String value, int running, int multiplier) {
        return (running + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashString(String value, int running, int multiplier) {
        return combineString(value, running, multiplier);
    }

    public static int hashCombine(String value, int running, int multiplier) {
        return combineString(value, running, multiplier);
    }

    public static int combineInt(int value, int running, int multiplier) {
        return (running + value) * multiplier;
    }

    public static int hashInt(int value, int running, int multiplier) {
        return combineInt(value, running, multiplier);
    }

    // ---- interpolation

    /** base + fraction * (end - start). */
    public static float interpolate(float end, float start, float fraction, float base) {
        return base + fraction * (end - start);
    }

    // ---- string building

    public static StringBuilder appendTo(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return appendTo(first, second);
    }

    public static StringBuilder withSeparator(String text, String separator) {
        return appendTo(text, separator);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    /** Logs prefix + message under tag. */
    public static void logWithTag(StringBuilder prefix, String message, String tag) {
        Logger2.logWithTag(tag, prefix.append(message).toString());
    }

    /** Logs prefix + message under tag as an error. */
    public static void logError(StringBuilder prefix, String message, String tag) {
        Logger2.logError(tag, prefix.append(message).toString());
    }

    // ---- layouts

    /**
     * Inflates layout into container (attached when attachToRoot); throws when inflater is null
     * (named parameterName) or the inflation gives null (described by expression).
     */
    public static View inflate(LayoutInflater inflater, String parameterName, int layout, ViewGroup container,
                               boolean attachToRoot, String expression) {
        if (inflater == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameterName);
        }
        View view = inflater.inflate(layout, container, attachToRoot);
        if (view == null) {
            throw new NullPointerException(expression + " must not be null");
        }
        return view;
    }

    public static View inflateChecked(LayoutInflater inflater, String parameterName, int layout, ViewGroup container,
                                      boolean attachToRoot, String expression) {
        return inflate(inflater, parameterName, layout, container, attachToRoot, expression);
    }
}
