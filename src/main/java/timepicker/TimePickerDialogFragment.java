package timepicker;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.TimeZone;

/**
 * The app's time picker: the material time picker dialog, telling a TimeSetListener the hour,
 * minute and second picked. requestCode tells the screen which of its times was picked.
 */
public class TimePickerDialogFragment extends TimePickerDialog implements TimePickerDialog.OnTimeSetListener {

    private TimeSetListener listener;
    public int requestCode;

    public static TimePickerDialogFragment newInstance(TimeSetListener listener, int hour, int minute, boolean is24Hour) {
        TimePickerDialogFragment picker = new TimePickerDialogFragment();
        picker.listener = listener;
        picker.initialize(picker, hour, minute, 0, is24Hour);
        return picker;
    }

    /** Lets the user pick only minutes that are multiples of minutes. */
    public void setMinuteInterval(int minutes) {
        setTimeInterval(1, minutes);
    }

    /** The zone that the picked hour and minute are in (the device's zone until set). */
    public TimeZone timeZone = TimeZone.getDefault();

    /** Sets the zone of the picked times from its id, e.g. a thermostat's "America/Chicago". */
    public void setTimeZone(String timeZoneId) {
        this.timeZone = TimeZone.getTimeZone(timeZoneId);
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        if (listener != null) {
            listener.onTimeSet(hourOfDay, minute, second);
        }
    }
}
