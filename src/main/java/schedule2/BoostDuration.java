package schedule2;

/**
 * Define a list of possible boost time duration
 *
 */
public enum BoostDuration {
    /**
     * Order is the zero-based position and matches ordinal(); value is the duration, e.g. BOOST60
     * gives 60.
     */
    BOOST30(0, 30), BOOST60(1, 60), BOOST90(2, 90);

    private int mOrder;
    private int mValue;

    BoostDuration() {
    }

    BoostDuration(int order, int value) {
        mOrder = order;
        mValue = value;
    }

    /**
     * Get boost time order
     *
     * @return order
     */
    public int getOrder() {
        return mOrder;
    }

    /**
     * Get boost time duration.
     *
     * @return value
     */
    public int getValue() {
        return mValue;
    }
}
