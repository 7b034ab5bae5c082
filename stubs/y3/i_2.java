// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the data; draws nothing.
package y3;

import java.util.ArrayList;
import java.util.List;

/** A data set: its points, its colour, and whether its values are drawn (j). */
public abstract class i_2 {
    public final List b;
    public final List c = new ArrayList();
    public boolean j = true;

    protected i_2(List entries) {
        this.b = entries != null ? entries : new ArrayList();
    }

    /** Sets the one colour of the set. */
    public final void g(int color) {
        c.clear();
        c.add(color);
    }
}
