package dial;

import android.graphics.PointF;

/**
 * Screen point class
 *
 */
public final class DialPoint extends PointF {

    public DialPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * This is a vector subtract operation - it is fully implemented for all coordinates
     * @param pt subtrahend
     * @return this - pt
     */
    public DialPoint subtract(DialPoint pt) {
        // A null argument yields null instead of throwing, so callers must check the result.
        if (pt == null) {
            return null;
        }

        return new DialPoint(x - pt.x, y - pt.y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
