package attr;

/**
 * Edge positions, each mapped to an attribute value.
 */
public enum EdgePosition {
    /**
     * Attribute values must stay distinct, since fromAttr returns the first constant whose value
     * matches.
     */
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private int mAttrVal;

    EdgePosition(int attrVal) {
        this.mAttrVal = attrVal;
    }

    /**
     * Returns the corresponding enum element given an attribute value.
     *
     * @param attrVal Attribute value for the intended enum.
     * @return Corresponding {@link EdgePosition} element for the given attribute value, or {@link #BOTH} if none matches.
     */
    public static EdgePosition fromAttr(final int attrVal) {
        // Scans every constant. Any value without a match, such as -1 or 3, resolves to BOTH
        // rather than failing.
        for (EdgePosition position : EdgePosition.values()) {
            if (position.getAttrVal() == attrVal) {
                return position;
            }
        }

        return BOTH;
    }

    /**
     * Returns the attribute value represented by the enum.
     *
     * @return An integer representing the attribute value of the enum.
     */
    public int getAttrVal() {
        return mAttrVal;
    }
}
