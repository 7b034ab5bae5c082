/*
 * Opens date and time pickers for one end of the vacation range that VacationSettingsFragment
 * edits. A listener built with classId 0 reads and edits the range start, and any other classId
 * edits the end. The fragment gives one instance to both the date text and the time text of a row,
 * and the clicked view's id decides which picker opens. Picker results go to the fragment's
 * matching date or time listener field, not back through this class. Clicks do nothing while the
 * fragment's overlay is visible or while the fragment has no activity.
 */
package app.activityhistory;

import android.app.DatePickerDialog;
import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.LyricTime;

import app.ui.progress.ProgressDialogs;
import timepicker.TimePickerDialogFragment;

public final class VacationClickListener implements View.OnClickListener {

    public final VacationSettingsFragment owner;
    /**
     * 0 selects the range start with fromDateListener and fromTimeListener; every other value,
     * which the fragment passes as 1, selects the end with the to-listeners.
     */
    public final int classId;

    public VacationClickListener(VacationSettingsFragment vacationSettingsFragment, int i) {
        this.classId = i;
        this.owner = vacationSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean z;
        int hourOfDay;
        int minute;
        boolean hourFormat;
        TimePickerDialogFragment timePickerDialogFragment;
        switch (classId) {
            case 0:
                int i = VacationSettingsFragment.NO_CODE;
                // The fragment shows this overlay while the vacation switch is off, so a visible
                // overlay makes both rows ignore clicks.
                if (this.owner.overlay.getVisibility() == View.VISIBLE) {
                    z = true;
                } else {
                    z = false;
                }
                // The time picker is a fragment shown through the activity's support fragment
                // manager, so a detached fragment must not open one.
                if (!z && this.owner.getActivity() != null) {
                    if (view.getId() == R.id.list_item_lyric_horizontal_text_view_subtext) {
                        new DatePickerDialog(this.owner.getContext(), this.owner.fromDateListener, this.owner.currentSetting.start.getYear(), this.owner.currentSetting.start.getMonth(), this.owner.currentSetting.start.getDayOfMonth()).show();
                    } else if (view.getId() == R.id.list_item_lyric_horizontal_text_view_secondary_text) {
                        hourOfDay = this.owner.currentSetting.start.getHourOfDay();
                        minute = this.owner.currentSetting.start.getMinute();
                        hourFormat = LyricTime.is24HourFormat();
                        timePickerDialogFragment = TimePickerDialogFragment.newInstance(this.owner.fromTimeListener, hourOfDay, minute, hourFormat);
                        // The picker steps minutes by the same interval that alignToInterval
                        // rounds to, so chosen times stay on the grid the fragment displays.
                        timePickerDialogFragment.setMinuteInterval(ProgressDialogs.getTimeInterval());
                        timePickerDialogFragment.show(this.owner.getActivity().getSupportFragmentManager(), "VACATION_TIME_PICKER");
                        return;
                    }
                    return;
                }
                return;
            // Mirrors case 0, but seeds the pickers from the range end and reports to the end
            // listeners.
            default:
                int i2 = VacationSettingsFragment.NO_CODE;
                if (this.owner.overlay.getVisibility() == View.VISIBLE) {
                    z = true;
                } else {
                    z = false;
                }
                if (!z && this.owner.getActivity() != null) {
                    if (view.getId() == R.id.list_item_lyric_horizontal_text_view_subtext) {
                        new DatePickerDialog(this.owner.getContext(), this.owner.toDateListener, this.owner.currentSetting.end.getYear(), this.owner.currentSetting.end.getMonth(), this.owner.currentSetting.end.getDayOfMonth()).show();
                    } else if (view.getId() == R.id.list_item_lyric_horizontal_text_view_secondary_text) {
                        hourOfDay = this.owner.currentSetting.end.getHourOfDay();
                        minute = this.owner.currentSetting.end.getMinute();
                        hourFormat = LyricTime.is24HourFormat();
                        timePickerDialogFragment = TimePickerDialogFragment.newInstance(this.owner.toTimeListener, hourOfDay, minute, hourFormat);
                        timePickerDialogFragment.setMinuteInterval(ProgressDialogs.getTimeInterval());
                        timePickerDialogFragment.show(this.owner.getActivity().getSupportFragmentManager(), "VACATION_TIME_PICKER");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
