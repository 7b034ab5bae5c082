package app.geometry;

/**
 * Provides a way to wrap two values together.
 */
public final class IntPair {

    /**
     * The first value
     */
    public final int first;

    /**
     * The second value
     */
    public final int second;

    /**
     * Creates a new instance with the provided values.
     *
     * @param first The first value
     * @param second The second value
     */
    public IntPair(int first, int second){
        // Both fields are final, so a pair never changes. With no equals override, two pairs
        // compare by identity.
        this.first = first;
        this.second = second;
    }

}
