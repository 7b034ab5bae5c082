// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the data; draws nothing.
package y3;

/** One point of a line: its x and y. */
public final class j_2 {
    public final float a;
    public final float b;

    public j_2(float x, float y) {
        this.a = x;
        this.b = y;
    }
}
