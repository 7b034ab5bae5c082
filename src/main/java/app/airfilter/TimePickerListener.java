package app.airfilter;

import android.widget.TextView;

import alerts.AlertsDataSource;

import timepicker.TimeSetListener;

/**
 * Controls the click event over the time picker.
 * A time slot of 0 sets the start time, any other value sets the end time.
 *
 * @see TimeSetListener
 */
public final class TimePickerListener implements TimeSetListener {

    public final int timeSlot;
    public final InactiveBrightnessFragment fragment;

    public TimePickerListener(InactiveBrightnessFragment fragment, int timeSlot) {
        this.timeSlot = timeSlot;
        this.fragment = fragment;
    }

    /**
     * Select the time for the night hours.
     *
     * @param hour   the selected hour.
     * @param minute the selected minute.
     * @param second the selected second.
     */
    @Override
    public final void onTimeSet(int hour, int minute, int second) {
        // Slot 0 sets the start time. Any other slot sets the end time.
        switch (timeSlot) {
            case 0: {
                // The fields are joined without zero padding, so 7, 5 and 0 give "7:5:0". That
                // string is then parsed against the HH:mm:ss pattern.
                this.fragment.startTime = AlertsDataSource.parse(hour + ":" + minute + ":" + second,"HH:mm:ss");
                TextView textView = this.fragment.nightStartView;
                if (textView != null) {
                    textView.setText(InactiveBrightnessFragment.formatTime(this.fragment.startTime));
                }
                // Any selection enables saving, even one equal to the previous time.
                // updateSaveButton applies the change.
                this.fragment.isSaveEnabled = true;
                this.fragment.updateSaveButton();
                break;
            }
            default: {
                this.fragment.endTime = AlertsDataSource.parse(hour + ":" + minute + ":" + second, "HH:mm:ss");
                TextView textView = this.fragment.nightEndView;
                if (textView != null) {
                    textView.setText(InactiveBrightnessFragment.formatTime(this.fragment.endTime));
                }
                this.fragment.isSaveEnabled = true;
                this.fragment.updateSaveButton();
                break;
            }
        }
    }
}
