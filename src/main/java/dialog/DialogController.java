package dialog;

import java.util.List;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Project class under a shrunk name: formats a chart axis's values; its kind picks the chart.
 * <ul>
 *   <li>16: WaterLeakGraphFragment's X axis: value i is the i-th reading, labelled with that
 *       reading's date (labels, in reading order); a value outside the readings gets no label.</li>
 * </ul>
 */
public final class DialogController implements IAxisValueFormatter {

    public final Object owner;
    public final List labels;
    public final int kind;

    public DialogController(Object owner, List labels, int kind) {
        this.owner = owner;
        this.labels = labels;
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        switch (kind) {
            case 16: {
                int index = Math.round(value);
                if (labels == null || index < 0 || index >= labels.size()) {
                    return "";
                }
                return String.valueOf(labels.get(index));
            }
            default:
                return String.valueOf(value);
        }
    }
}
