package dial;

/**
 * This class defines various dial constants
 *
 */
public abstract class DialConstants {

    /** Dial angle in degrees that corresponds to one value step */
    public static final float sweepAngle = (float) Math.toDegrees(0.18479956686496735);
    /**
     * Half a step, used by rotateBy to round drags to the nearest step.
     */
    public static final float halfSweepAngle = sweepAngle / 2.0f;

}
