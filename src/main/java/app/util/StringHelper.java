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

    /**
     * Appends both values to the builder and returns the whole text.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** text followed by value, e.g. ("size - ", 3) gives "size - 3"; a null one reads "null". */
    public static String concat(String text, Object value) {
        return text + value;
    }

    /** A builder that already holds the three values, for callers that append more. */
    public static StringBuilder concatToBuilder(String first, String second, String third) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
