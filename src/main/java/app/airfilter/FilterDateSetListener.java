/*
 * Receives the date chosen for the last filter replacement, writes it into the fragment's calendar
 * and reminder, then refreshes the shown date.
 */
package app.airfilter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import filter.AirFilterReminder;

import java.util.Calendar;

public final class FilterDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AirFilterReminderFragment fragment;

    public FilterDateSetListener(AirFilterReminderFragment airFilterReminderFragment) {
        this.fragment = airFilterReminderFragment;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        AirFilterReminderFragment fragment = this.fragment;
        Calendar calendar = fragment.lastReplacedCalendar;
        if (calendar != null) {
            // Only the date fields change; the calendar keeps its time of day.
            calendar.set(year, month, dayOfMonth);
        }
        Calendar updatedCalendar = fragment.lastReplacedCalendar;
        if (updatedCalendar != null) {
            // Stored in seconds
            long seconds = updatedCalendar.getTimeInMillis() / 1000;
            AirFilterReminder reminder = fragment.reminder;
            if (reminder != null) {
                reminder.lastReplacedTime = seconds;
            }
        }
        // Runs even when the calendar or reminder is null.
        fragment.updateLastReplacedDate();
    }
}
