// Stand-in for part of the chart library (MPAndroidChart, not served), written from its callers
// waterleak/WaterLeakGraphFragment and LimitProvider. Holds the data; draws nothing.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/** Unit helpers. */
public final class Utils {

    private Utils() {
    }

    /** dp to pixels, at the screen's density. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
