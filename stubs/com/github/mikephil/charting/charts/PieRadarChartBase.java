// Stand-in for part of the chart library (MPAndroidChart, not served), written from its caller
// app/dispatch2/BaseReceiverHolder (touch to slice lookup). Draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;

/**
 * A round chart: values laid out by angle around the view's centre, turned by a rotation angle.
 */
public abstract class PieRadarChartBase extends Chart {
    /** Degrees the chart is turned clockwise. */
    public float rotationAngle = 270f;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    /** Radius of the round chart: half the shorter side of the view. */
    public float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /** Distance of (x, y) from the centre of the view. */
    public float j(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Angle of (x, y) around the centre, in degrees clockwise from the rotation start, 0 to 360. */
    public float k(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        float a = (float) angle - rotationAngle;
        a %= 360f;
        if (a < 0f) {
            a += 360f;
        }
        return a;
    }

    /** Index of the value drawn at the given angle (as k gives it), or -1 where none is. */
    public abstract int l(float angle);
}
