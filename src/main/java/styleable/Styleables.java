package styleable;

/**
 * Attribute sets that the project's own views read from a style: each is the served library's
 * styleable of the same name, so the indices match its R.styleable constants.
 */
public final class Styleables {

    /** Material's TextAppearance attributes (size, typeface, style, colours, shadow, font family). */
    public static final int[] TEXT_APPEARANCE_ATTRS = com.google.android.material.R.styleable.TextAppearance;

    private Styleables() {
    }
}
