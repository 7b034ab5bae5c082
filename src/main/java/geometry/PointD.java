/*
 * Immutable two-dimensional point of doubles, compared by exact coordinate equality and printed as
 * "x, y" with six decimals each.
 */
package geometry;

public final class PointD {
    public final double x;
    public final double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof PointD) && (obj == this || (((PointD) obj).y == this.y && ((PointD) obj).x == this.x));
    }

    public final String toString() {
        return String.format("%f, %f", Double.valueOf(this.x), Double.valueOf(this.y));
    }
}
