/*
 * A mutable rectangle stored as four double edges, with value-based equality and a field-by-field
 * copy.
 */
package app.observable;

public final class Rect2 {
    public double left;
    public double top;
    public double right;
    public double bottom;

    public Rect2() {
        this.left = 0.0d;
        this.top = 0.0d;
        this.right = 0.0d;
        this.bottom = 0.0d;
    }

    public Rect2(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override // java.lang.Object
    public final Object clone() {
        // Builds a new instance directly rather than calling Object.clone, so the copy is
        // independent of the original.
        return new Rect2(this.left, this.top, this.right, this.bottom);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // The instanceof test also returns false for null.
        if (!(obj instanceof Rect2)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        Rect2 rect2 = (Rect2) obj;
        // Uses == on doubles, so a NaN edge never compares equal, while 0.0 and -0.0 do.
        return rect2.bottom == this.bottom && rect2.left == this.left && rect2.right == this.right && rect2.top == this.top;
    }
}
