package app.util;

/**
 * Small string building helper.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /**
     * Appends the value to the builder and returns the whole text. A null value is appended as
     * "null", as StringBuilder does.
     */
    public static String append(StringBuilder builder, String value) {
        builder.append(value);
        return builder.toString();
    }
}
