// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the data; draws nothing.
package v3;

import android.animation.ValueAnimator;

/**
 * Animates how much of the chart is shown: phaseX runs from 0 to 1, and a, the update listener,
 * redraws the chart at each step.
 */
public final class a_2 {
    public final ValueAnimator.AnimatorUpdateListener a;
    private float phaseX = 1.0f;

    public a_2(ValueAnimator.AnimatorUpdateListener listener) {
        this.a = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public void setPhaseX(float phaseX) {
        this.phaseX = Math.max(0.0f, Math.min(1.0f, phaseX));
    }
}
