// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the data; draws nothing.
package y3;

import android.graphics.drawable.Drawable;

import java.util.List;

import z3.c_2;

/**
 * A line's data set: the points and how the line is drawn (width A, circle radius m, cubic
 * intensity H, the fill drawable y and where the fill ends, I).
 */
public final class m_2 extends i_2 {
    public float i = 1.0f;
    public float m = 8.0f;
    public boolean v = true;
    public Drawable y;
    public float A = 2.5f;
    /** Whether the area under the line is filled. */
    public boolean B;
    public l_2 C = l_2.LINEAR;
    public float H = 0.2f;
    /** Whether circles are drawn at the points. */
    public boolean J = true;
    public c_2 I;

    public m_2(List entries) {
        super(entries);
    }
}
