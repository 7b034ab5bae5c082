package interpolation;

import android.view.animation.Interpolator;

/**
 * An interpolator picked by a preset number. The face enrollment guide arcs use preset 5, which
 * eases in and out: the arc starts slowly, speeds up through the middle and slows to a stop. Any
 * other preset runs at a constant rate.
 */
public final class PresetInterpolator implements Interpolator {
    /** The preset that eases in and out. */
    public static final int EASE_IN_OUT = 5;

    public final int preset;

    public PresetInterpolator(int preset) {
        this.preset = preset;
    }

    @Override
    public float getInterpolation(float input) {
        if (preset == EASE_IN_OUT) {
            return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
        }
        return input;
    }
}
