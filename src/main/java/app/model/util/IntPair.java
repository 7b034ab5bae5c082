package app.model.util;

/**
 * A pair of integers.
 */
public final class IntPair
{
    /**
     * First integer in the pair.
     */
    public final int first;

    /**
     * Second integer in the pair.
     */
    public final int second;

    /**
     * Constructs a pair from the two integers.
     */
    public IntPair(int first, int second)
    {
        // No ordering or range check is made on the two values.
        this.first = first;
        this.second = second;
    }
}
