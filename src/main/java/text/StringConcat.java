package text;

/**
 * Joins the parts of request paths and display texts.
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /** A builder holding the five parts, for the caller to go on appending. */
    public static StringBuilder newBuilderFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /** builder with value and tail appended, as text; for example 80 and "%" give "80%". */
    public static String append(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
