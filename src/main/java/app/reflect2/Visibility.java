package app.reflect2;

/**
 * Visibility of a declaration.
 */
public enum Visibility {
    /**
     * Declaration order fixes the ordinal() values; reordering constants changes them.
     */
    PUBLIC,

    PROTECTED,

    INTERNAL,

    PRIVATE
}
