package waterleak;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import stats.WldReadingStats;

public final class LimitProvider implements IFillFormatter {
    public final int mode;
    public final WaterLeakGraphFragment fragment;

    public LimitProvider(WaterLeakGraphFragment waterLeakGraphFragment, int mode) {
        this.mode = mode;
        this.fragment = waterLeakGraphFragment;
    }

    // Mode 0 fills down to the axis minimum, any other mode to the lowest reading minus padding
    @Override
    public final float getFillLinePosition(LineDataSet dataSet, LineDataProvider provider) {
        int mode = this.mode;
        WaterLeakGraphFragment waterLeakGraphFragment = this.fragment;
        switch (mode) {
            case 0:
                // Reads yAxis.mAxisMinimum, which updateChart sets to the lowest reading minus 5
                // before the data is attached.
                return waterLeakGraphFragment.yAxis.mAxisMinimum;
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
