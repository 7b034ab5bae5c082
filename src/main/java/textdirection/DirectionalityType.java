package textdirection;

/**
 * How the direction of a paragraph is found: fixed, or from its first strong character with a
 * fallback when there is none.
 */
public enum DirectionalityType {
    LTR,
    RTL,
    FIRST_STRONG_LTR,
    FIRST_STRONG_RTL
}
