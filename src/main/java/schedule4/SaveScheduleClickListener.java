/*
 * Saves the edited period when the save button of EditTimedPeriodFragment is clicked, provided the
 * device is editable; otherwise the click does nothing. It stores the result in the fragment's
 * editedSchedule. In EDIT mode it sends that through the API with the fragment's
 * ScheduleEventHandler as callback; in any other mode it reports it to the ScheduleChangeListener
 * at once and closes.
 */
package schedule4;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.LyricTime;

import schedule2.ScheduleEditMode;
import app.schedule4.ListItem;
import app.service.ApiSelector;
import app.ui.progress.ProgressDialogs;

public final class SaveScheduleClickListener implements View.OnClickListener {
    public final EditTimedPeriodFragment fragment;

    public SaveScheduleClickListener(EditTimedPeriodFragment editTimedPeriodFragment) {
        this.fragment = editTimedPeriodFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditTimedPeriodFragment editTimedPeriodFragment = this.fragment;
        if (editTimedPeriodFragment.settings.editable) {
            String startText = editTimedPeriodFragment.startTimeView.getText().toString();
            ListItem listItem = editTimedPeriodFragment.schedule.target;
            // Name and kind come from the current target; start and end are parsed from the views'
            // display text.
            editTimedPeriodFragment.editedSchedule = new ListItem(listItem.name, listItem.kind, startText);
            String endText = editTimedPeriodFragment.endTimeView.getText().toString();
            editTimedPeriodFragment.editedSchedule.linked = new LyricTime(endText);
            // In EDIT mode the fragment stays open under the progress dialog until
            // ScheduleEventHandler gets a PUT_SCHEDULE success and closes it.
            if (editTimedPeriodFragment.editType == ScheduleEditMode.EDIT) {
                String string = editTimedPeriodFragment.getString(R.string.progress_update_schedule);
                ProgressDialogs.show(editTimedPeriodFragment.getActivity(), string, true);
                ApiSelector.instance.getApi().sendBatch(editTimedPeriodFragment.config.deviceId, editTimedPeriodFragment.editedSchedule, editTimedPeriodFragment.schedule.entries, editTimedPeriodFragment.eventHandler);
                return;
            }
            ScheduleChangeListener scheduleChangeListener = editTimedPeriodFragment.listener;
            if (scheduleChangeListener != null) {
                scheduleChangeListener.notifyScheduleUpdated(editTimedPeriodFragment.editedSchedule, editTimedPeriodFragment.schedule.entries);
            }
            editTimedPeriodFragment.close();
        }
    }
}
