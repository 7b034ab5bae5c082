package timepicker;

/**
 * Told the time the user picked in a TimePickerDialogFragment.
 */
public interface TimeSetListener {

    void onTimeSet(int hour, int minute, int second);
}
