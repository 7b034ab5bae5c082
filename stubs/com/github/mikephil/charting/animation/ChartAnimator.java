// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers
// waterleak/WaterLeakGraphFragment and LimitProvider. Holds the data; draws nothing.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/**
 * Animates how much of the chart is shown: phaseX runs from 0 to 1, and mListener, the update
 * listener, redraws the chart at each step.
 */
public final class ChartAnimator {
    public final ValueAnimator.AnimatorUpdateListener mListener;
    private float phaseX = 1.0f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.mListener = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public void setPhaseX(float phaseX) {
        this.phaseX = Math.max(0.0f, Math.min(1.0f, phaseX));
    }
}
