package waterleak;

import b4.g_2;

import stats.WldReadingStats;

import y3.m_2;

import z3.c_2;

public final class LimitProvider implements c_2 {
    public final int mode;
    public final WaterLeakGraphFragment fragment;

    public LimitProvider(WaterLeakGraphFragment waterLeakGraphFragment, int mode) {
        this.mode = mode;
        this.fragment = waterLeakGraphFragment;
    }

    // Mode 0 fills down to the axis minimum, any other mode to the lowest reading minus padding
    @Override
    public final float d(m_2 dataSet, g_2 provider) {
        int mode = this.mode;
        WaterLeakGraphFragment waterLeakGraphFragment = this.fragment;
        switch (mode) {
            case 0:
                // Reads yAxis.B, which updateChart sets to the lowest reading minus 5 before the
                // data is attached.
                return waterLeakGraphFragment.yAxis.B;
            default:
                if (waterLeakGraphFragment.isTemperature) {
                    // For example, a lowest temperature of 60 gives 55, the same value as the axis
                    // bottom.
                    return WldReadingStats.getMinTemperature() - 5.0f;
                }
                return WldReadingStats.getMinHumidity() - 5.0f;
        }
    }
}
