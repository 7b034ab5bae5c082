/*
 * Formats NumberPicker values by using the value as an index into a string array. Kind 0 reads
 * dayLabels from a TimePickerDialogFragment, and any other kind treats source as the String[]
 * itself, so the value must be a valid index.
 */
package app.schedule8;

import android.widget.NumberPicker;

import app.airfilter.CustomFilterReminderDialog;

public final class PickerFormatter implements NumberPicker.Formatter {
    public final int kind;
    /**
     * wrapped arg
     */
    public final Object source;

    public PickerFormatter(final int type, final Object inner) {
        kind = type;
        source = inner;
    }

    @Override
    public final String format(int value) {
        switch (kind) {
            case 0:
                return ((TimePickerDialogFragment) source).dayLabels[value];
        }
        final String[] it = (String[]) source;
        final int kind = CustomFilterReminderDialog.DEFAULT_INDEX;
        return it[value];
    }
}
