// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers
// waterleak/WaterLeakGraphFragment and LimitProvider. Holds the data; draws nothing.
package com.github.mikephil.charting.data;

/** One point of a line: its x and y. */
public final class Entry {
    public final float x;
    public final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
