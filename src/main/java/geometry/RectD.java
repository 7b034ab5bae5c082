/*
 * Axis-aligned rectangle of doubles held as left, top, width and height. It is built from raw
 * values, from two corner points or as an empty default, compares by exact equality and can
 * produce a rounded copy.
 */
package geometry;

public final class RectD {
    public final double height;
    public double left;
    public double top;
    public final double width;

    /**
     * Builds an empty rectangle at the origin, with all four values at 0.0.
     */
    public RectD(int emptyParamValue) {
        this.width = 0.0D;
        this.height = 0.0D;
    }

    /**
     * Accepts the corners in any order: (5,1) and (2,4) give left 2, top 1, width 3 and height 3.
     */
    public RectD(PointD upperLeft, PointD lowerRight) {
        this.left = Math.min(upperLeft.x, lowerRight.x);
        this.top = Math.min(upperLeft.y, lowerRight.y);
        this.width = Math.max(Math.max(upperLeft.x, lowerRight.x) - this.left, 0.0D);
        this.height = Math.max(Math.max(upperLeft.y, lowerRight.y) - this.top, 0.0D);
    }

    public RectD(double left, double top, double width, double height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Rounds each value half up by adding .5 and truncating, so 2.5 becomes 3 and 2.4 becomes 2.
     */
    public static RectD fromRounded(RectD originalRect) {
        return new RectD((int) (originalRect.left + .5), (int) (originalRect.top + .5), (int) (originalRect.width + .5), (int) (originalRect.height + .5));
    }
    
    public final double getWidth() {
        return this.width;
    }

    public final boolean equals(Object obj) {
        return obj instanceof RectD
                && (obj == this
                || (((RectD) obj).width == this.width
                && ((RectD) obj).height == this.height
                && ((RectD) obj).left == this.left
                && ((RectD) obj).top == this.top));
    }

    public final String toString() {
        return String.format("X: %f, Y: %f, W: %f, H: %f", this.left, this.top, this.width, this.height);
    }
}
