// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the data; draws nothing.
package f4;

import android.content.res.Resources;

/** Unit helpers. */
public final class h_2 {

    private h_2() {
    }

    /** dp to pixels, at the screen's density. */
    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
