/*
 * Reacts to number picker changes for three dialogs, with mode choosing which one. The boost-time
 * dialog stores the picked index. The time-picker dialog narrows its hour picker to fit the chosen
 * day. The filter-reminder dialog swaps its label set and refreshes its interval picker. The owner
 * must be the dialog type that matches the mode, or the cast fails.
 */
package app.tasks2;

import android.widget.NumberPicker;

import app.airfilter.CustomFilterReminderDialog;
import app.schedule8.TimePickerDialogFragment;

import com.honeywell.granite.framework.utils.LyricTime;
import java.util.Calendar;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    /**
     * 0 is for EditBoostTimeDialog, 1 for TimePickerDialogFragment, and any other value for
     * CustomFilterReminderDialog.
     */
    public final int mode;
    public final androidx.fragment.app.DialogFragment owner;

    public PickerValueListener(androidx.fragment.app.DialogFragment owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        int mode = this.mode;
        androidx.fragment.app.DialogFragment owner = this.owner;
        switch (mode) {
            case 0:
                ((EditBoostTimeDialog) owner).selectedIndex = newVal;
                return;
            case 1:
                TimePickerDialogFragment timePickerDialogFragment = (TimePickerDialogFragment) owner;
                int minuteStep = TimePickerDialogFragment.minuteStep;
                // A new value of 0 limits hours to start at the current hour in 24-hour format.
                // For example, at 14:30 the range is 14 to 23, while 12-hour format always shows 1
                // to 12.
                if (newVal == 0) {
                    if (LyricTime.is24HourFormat()) {
                        timePickerDialogFragment.hourPicker.setMinValue(timePickerDialogFragment.nowCalendar.get(Calendar.HOUR_OF_DAY));
                        timePickerDialogFragment.hourPicker.setMaxValue(23);
                        return;
                    } else {
                        timePickerDialogFragment.hourPicker.setMinValue(1);
                        timePickerDialogFragment.hourPicker.setMaxValue(12);
                        return;
                    }
                }
                // Any other value limits hours to end at maxCalendar's hour in 24-hour format. For
                // example, a max of 09:00 gives 0 to 9.
                if (LyricTime.is24HourFormat()) {
                    timePickerDialogFragment.hourPicker.setMinValue(0);
                    timePickerDialogFragment.hourPicker.setMaxValue(timePickerDialogFragment.maxCalendar.get(Calendar.HOUR_OF_DAY));
                    return;
                } else {
                    timePickerDialogFragment.hourPicker.setMinValue(1);
                    timePickerDialogFragment.hourPicker.setMaxValue(12);
                    return;
                }
            default:
                CustomFilterReminderDialog customFilterReminderDialog = (CustomFilterReminderDialog) owner;
                int defaultIndex = CustomFilterReminderDialog.DEFAULT_INDEX;
                // Position 0 selects the reminder-type labels and any other position selects the
                // interval labels. The value is read from the picker rather than from newVal.
                customFilterReminderDialog.labels = numberPicker.getValue() == 0 ? customFilterReminderDialog.buildReminderTypeLabels() : customFilterReminderDialog.buildIntervalLabels();
                customFilterReminderDialog.updateIntervalPicker();
                return;
        }
    }
}
