package textdirection;

/**
 * The direction rule used where text does not say: the first strong character, else left-to-right.
 */
public final class DirectionalityConstants {
    public static final DirectionalityType defaultInstance = DirectionalityType.FIRST_STRONG_LTR;

    private DirectionalityConstants() {
    }
}
