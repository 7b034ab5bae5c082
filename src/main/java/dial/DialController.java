package dial;

import android.os.Handler;
import android.os.Looper;

import com.honeywell.granite.comfortsolution.presentation.view.dialpad.ThermostatDial;

/**
 * Represents the physics model for the dial. Primarily responsible for animation support.
 *
 */
public final class DialController {

    public final ThermostatDial dial;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DialGlowTask hideGlowTask;
    public final DialGlowTask decayTask;
    public final DialPoint firstPoint;
    public DialPoint anchorPoint;
    public final DialPoint currentPoint;
    public DialPoint lastPoint;
    public float angleOffset;
    public float velocity;
    public DialState dialState;
    public boolean animating;
    public boolean dragging;

    public DialController(ThermostatDial dial) {
        firstPoint = new DialPoint(0.0f, 0.0f);
        anchorPoint = null;
        currentPoint = new DialPoint(0.0f, 0.0f);
        lastPoint = null;
        // angleOffset starts at -1, and rotateBy resets it to -1 on every call with changeDial
        // set.
        angleOffset = -1.0f;
        velocity = 999.0f;
        hideGlowTask = new DialGlowTask(this, 0);
        decayTask = new DialGlowTask(this, 1);
        new DialGlowTask(this, 2);
        this.dial = dial;
    }

    /**
     * Handle rotation of the dial by a certain arc angle.
     *
     * @param angleDelta arc angle to rotate by
     * @param changeDial update dial state
     * @return should we continue decay task
     */
    public boolean rotateBy(float angleDelta, boolean changeDial) {
        float changeVal = 0.0f;
        // bias the angle by half a step so that small movements round to a whole step
        angleDelta = angleDelta < 0 ? angleDelta - DialConstants.halfSweepAngle : angleDelta + DialConstants.halfSweepAngle;
        // add the pending angle offset
        float newAngle = angleOffset + angleDelta;
        // A dry run leaves the offset in place; only a call that updates the dial resets it.
        if (changeDial) {
            angleOffset = -1.0f;
        }
        // how many increment steps do we want to move...
        int incAngle = (int) (newAngle < 0.0f
                ? Math.ceil(newAngle / DialConstants.sweepAngle) : Math.floor(newAngle / DialConstants.sweepAngle));

        // dialState is null after construction and must be set before this runs.
        float initialValue = dialState.value;
        float step = dialState.step;
        float target = incAngle * step + initialValue;

        float minVal = dialState.minValue;
        float maxVal = dialState.maxValue;

        // An out-of-range target clamps to the limit and stops the decay; with changeDial set,
        // changeVal stays 0, so velocity becomes 0.
        if (target < minVal || target > maxVal) {
            if (target < minVal) {
                if (changeDial) {
                    dialState.value = minVal;
                    // The glow spans 17 steps either side, e.g. value 60 with step 0.5 gives 51.5
                    // to 68.5.
                    dialState.glowStart = (minVal - (17 * step));
                    dialState.glowEnd = (minVal + (17 * step));
                } else {
                    changeVal = initialValue - minVal;
                }
            } else if (changeDial) {
                dialState.value = maxVal;
                dialState.glowStart = (maxVal - (17 * step));
                dialState.glowEnd = (maxVal + (17 * step));
            } else {
                changeVal = initialValue - maxVal;
            }
            // convert the overshoot past the limit into an angular velocity
            velocity = ((changeVal * DialConstants.sweepAngle) / step);
            dial.invalidate();
            return false;
        }
        if (target != initialValue) {
            if (changeDial) {
                dialState.value = target;
                dialState.glowStart = (target - (17 * step));
                dialState.glowEnd = (target + (17 * step));
            }
            // Feedback fires on any step change, even when changeDial is false and nothing is
            // stored.
            dial.performHapticFeedback(3);
        }
        return true;
    }

}
