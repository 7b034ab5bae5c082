/*
 * Handles the date chosen in a vacation date picker for a VacationSettingsFragment, editing either
 * the start or the end of the owner's currentSetting. The picked day, month and year are checked
 * against the current time, and an end date also against the start, before being written into the
 * setting's calendar. owner.updateDateViews() runs after each accepted change. A rejected start
 * date produces a toast, while a rejected end date first goes to
 * VacationSettingsFragment.adjustRangeIfNeeded.
 */
package app.activityhistory;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.CalendarDate;

import java.util.Calendar;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    /**
     * 0 selects the start date branch; any other value edits the end date.
     */
    public final int type;
    public final VacationSettingsFragment owner;

    public DatePickerListener(final VacationSettingsFragment owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onDateSet(final DatePicker picker, final int yearSelected, final int monthSelected,
                          final int dayOfMonth) {
        switch (type) {
            case 0:
                CalendarDate startCalendar = new CalendarDate(dayOfMonth, monthSelected, yearSelected,
                        owner.currentSetting.start.getHourOfDay(),
                        owner.currentSetting.start.getMinute());
                // Accepts any start at or after the present, keeping the existing start time of
                // day. For example, if it is now 14:00 on the 10th and the start time is 09:00,
                // picking the 10th is refused and picking the 11th is accepted.
                if (!startCalendar.isBefore(CalendarDate.now())) {
                    // DatePicker months are zero-based like Calendar.MONTH, so the picked month is
                    // stored without conversion.
                    owner.currentSetting.start.calendar.set(Calendar.DATE, dayOfMonth);
                    owner.currentSetting.start.calendar.set(Calendar.MONTH, monthSelected);
                    owner.currentSetting.start.calendar.set(Calendar.YEAR, yearSelected);
                    // Also puts the edited setting on the selected location's weatherInfo.
                    LocationManager2.INSTANCE.getSelectedLocation().weatherInfo = owner.currentSetting;
                    owner.updateDateViews();
                } else {
                    ToastUtils.showToast(R.string.verify_start_date);
                }
                return;
            default:
                CalendarDate endCalendar = new CalendarDate(dayOfMonth, monthSelected, yearSelected,
                        owner.currentSetting.end.getHourOfDay() - 1,
                        owner.currentSetting.end.getMinute());
                CalendarDate startCalendar_ = new CalendarDate(
                        owner.currentSetting.start.getDayOfMonth(),
                        owner.currentSetting.start.getMonth(),
                        owner.currentSetting.start.getYear(),
                        owner.currentSetting.start.getHourOfDay(),
                        owner.currentSetting.start.getMinute());

                boolean isEndDateValid = true;
                // The end is valid only if it is not before the stored start and, checked second,
                // not before the current time.
                if (endCalendar.isBefore(startCalendar_)) {
                    isEndDateValid = false;
                } else {
                    final CalendarDate nowCalendar = CalendarDate.now();
                    if (endCalendar.isBefore(nowCalendar)) {
                        isEndDateValid = false;
                    }
                }

                if (isEndDateValid) {
                    // The fields are written first so the midnight value built below reads the
                    // newly chosen day.
                    owner.currentSetting.end.calendar.set(Calendar.DATE, dayOfMonth);
                    owner.currentSetting.end.calendar.set(Calendar.MONTH, monthSelected);
                    owner.currentSetting.end.calendar.set(Calendar.YEAR, yearSelected);
                    // Range end at 12 AM of the chosen day
                    CalendarDate overrideEnd = new CalendarDate(
                            owner.currentSetting.end.getDayOfMonth(),
                            owner.currentSetting.end.getMonth(),
                            owner.currentSetting.end.getYear(),
                            0, 0);
                    // Its boolean result is not used here; the views are refreshed whether or not
                    // it changed the range.
                    VacationSettingsFragment.adjustRangeIfNeeded(owner, overrideEnd);
                    owner.updateDateViews();
                } else {
                    // An end that fails the checks is not written here. Midnight of the chosen day
                    // goes to adjustRangeIfNeeded, and only a true result counts as accepted;
                    // otherwise the user gets a toast.
                    if (VacationSettingsFragment.adjustRangeIfNeeded(owner,
                            new CalendarDate(dayOfMonth, monthSelected, yearSelected, 0, 0))) {
                        owner.updateDateViews();
                    } else {
                        ToastUtils.showToast(R.string.verify_end_date);
                    }
                }
        }
    }

}
