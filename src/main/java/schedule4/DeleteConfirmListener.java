/*
 * Handles the answer to the delete confirmation dialog that TimeChooserClickListener opens for
 * EditTimedPeriodFragment; only the positive button acts. It rebuilds the period as the fragment's
 * newSchedule from the shown start and end times. It then either reports the period straight to
 * the fragment's ScheduleChangeListener and closes, or sends it to the API and leaves notifying
 * and closing to the fragment's ScheduleEventHandler.
 */
package schedule4;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.LyricTime;

import schedule2.ScheduleEditMode;
import app.schedule4.ListItem;
import app.service.ApiSelector;
import app.ui.progress.ProgressDialogs;
import ui.dialog.DialogListener;

public final class DeleteConfirmListener implements DialogListener {
    public final EditTimedPeriodFragment fragment;

    public DeleteConfirmListener(EditTimedPeriodFragment editTimedPeriodFragment) {
        this.fragment = editTimedPeriodFragment;
    }

    @Override // ui.dialog.DialogListener
    public final void doNegativeClick() {
    }

    @Override // ui.dialog.DialogListener
    public final void doNeutralClick() {
    }

    @Override // ui.dialog.DialogListener
    public final void doPositiveClick() {
        EditTimedPeriodFragment editTimedPeriodFragment = this.fragment;
        // On a device that is not editable the confirmation does nothing.
        if (editTimedPeriodFragment.settings.editable) {
            String startText = editTimedPeriodFragment.startTimeView.getText().toString();
            ListItem listItem = editTimedPeriodFragment.schedule.target;
            // Name and kind are kept from the current target, while the times come from the views'
            // text, so they include any unsaved picks.
            editTimedPeriodFragment.newSchedule = new ListItem(listItem.name, listItem.kind, startText, 0);
            String endText = editTimedPeriodFragment.endTimeView.getText().toString();
            editTimedPeriodFragment.newSchedule.linked = new LyricTime(endText);
            // NEW and REVIEW periods are reported only to the listener; every other mode goes
            // through sendBatch.
            if (editTimedPeriodFragment.editType == ScheduleEditMode.NEW || editTimedPeriodFragment.editType == ScheduleEditMode.REVIEW) {
                ScheduleChangeListener scheduleChangeListener = editTimedPeriodFragment.listener;
                if (scheduleChangeListener != null) {
                    scheduleChangeListener.notifyScheduleChanged(editTimedPeriodFragment.newSchedule, editTimedPeriodFragment.schedule.entries);
                }
                editTimedPeriodFragment.close();
                return;
            }
            String string = editTimedPeriodFragment.getString(R.string.progress_update_schedule);
            ProgressDialogs.show(editTimedPeriodFragment.getContext(), string, true);
            ApiSelector.instance.getApi().sendBatch(editTimedPeriodFragment.config.deviceId, editTimedPeriodFragment.newSchedule, editTimedPeriodFragment.schedule.entries, editTimedPeriodFragment.eventHandler);
        }
    }
}
