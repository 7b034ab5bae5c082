package app.text;

/**
 * String joins used in messages and labels.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** text followed by value, e.g. ("size - ", 3) gives "size - 3". */
    public static String concat(String text, Object value) {
        return text + value;
    }

    /** Appends first and then second to builder and returns the builder's whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
