// Stand-in for part of the chart library (MPAndroidChart, not served), under the shrunk names that
// waterleak/WaterLeakGraphFragment and LimitProvider use. Holds the data; draws nothing.
package z3;

import b4.g_2;
import y3.m_2;

/** Says down to which y value the area under a line is filled. */
public interface c_2 {
    float d(m_2 dataSet, g_2 provider);
}
