package app.activityhistory;

import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.CalendarDate;

import timepicker.TimeSetListener;

/**
 * The vacation start-time picker's listener (the end time is ScreenEventHandler mode 13): the
 * picked time is kept on the start day unless it lies before now, like the start date picker.
 */
public final class VacationStartTimeListener implements TimeSetListener {

    public final VacationSettingsFragment owner;

    public VacationStartTimeListener(final VacationSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(final int hour, final int minute, final int second) {
        CalendarDate start = owner.currentSetting.start;
        CalendarDate candidate = new CalendarDate(start.getDayOfMonth(), start.getMonth(), start.getYear(), hour, minute);
        if (!candidate.isBefore(CalendarDate.now())) {
            start.setTimeOfDay(hour, minute);
            // Changes are written back to the selected location right away.
            LocationManager2.INSTANCE.getSelectedLocation().weatherInfo = owner.currentSetting;
            owner.updateDateViews();
        } else {
            ToastUtils.showToast(R.string.verify_start_time);
        }
    }
}
