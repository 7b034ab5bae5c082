/*
 * Pads picker values to two digits, so 7 shows as 07; the hour picker uses it.
 */
package app.schedule8;

import android.widget.NumberPicker;

public final class TwoDigitFormatter implements NumberPicker.Formatter {

    @Override
    public final String format(int value) {
        int minuteInterval = TimePickerDialogFragment.minuteStep;
        return String.format("%02d", value);
    }
}
