/*
 * Handles three clicks on EditTimedPeriodFragment, chosen by type code: 0 and 1 open a time picker
 * for the start or end view, and any other code shows the delete confirmation. Each picker opens
 * on the time its view currently shows, follows LyricTime.is24HourFormat, steps in 10 minutes and
 * returns its pick to the fragment's startPicker or endPicker. Both pickers use the same tag.
 */
package schedule4;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.LyricTime;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import app.lyric.util.AppHelper;
import timepicker.TimePickerDialogFragment;

public final class TimeChooserClickListener implements View.OnClickListener {
    public final int type;
    public final EditTimedPeriodFragment fragment;

    public TimeChooserClickListener(EditTimedPeriodFragment editTimedPeriodFragment, int i) {
        this.type = i;
        this.fragment = editTimedPeriodFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        EditTimedPeriodFragment editTimedPeriodFragment = this.fragment;
        switch (type) {
            case 0: {
                String startText = editTimedPeriodFragment.startTimeView.getText().toString();
                // The view's display text is the only record of the current start, so it is parsed
                // back into a LyricTime.
                LyricTime startTime = new LyricTime(startText);
                int hour = startTime.hour;
                int minute = startTime.minute;
                boolean is24Hour = LyricTime.is24HourFormat();
                TimePickerDialogFragment picker = TimePickerDialogFragment.newInstance(editTimedPeriodFragment.startPicker, hour, minute, is24Hour);
                // A 10-minute step matches validateTime's grid; DhwTimeSetListener still rounds to
                // 10 before validating.
                picker.setMinuteInterval(10);
                picker.show(editTimedPeriodFragment.requireActivity().getSupportFragmentManager(), "DHW_TIME_PICKER");
                return;
            }
            case 1: {
                String endText = editTimedPeriodFragment.endTimeView.getText().toString();
                LyricTime endTime = new LyricTime(endText);
                new TimePickerDialogFragment();
                int hour = endTime.hour;
                int minute = endTime.minute;
                boolean is24Hour = LyricTime.is24HourFormat();
                TimePickerDialogFragment picker = TimePickerDialogFragment.newInstance(editTimedPeriodFragment.endPicker, hour, minute, is24Hour);
                picker.setMinuteInterval(10);
                picker.show(editTimedPeriodFragment.requireActivity().getSupportFragmentManager(), "DHW_TIME_PICKER");
                return;
            }
            default:
                // On a device that is not editable the delete action does nothing.
                if (editTimedPeriodFragment.settings.editable) {
                    DialogParams dialogParams = new DialogParams();
                    // The title combines the schedule label for the target's name and device type
                    // with the entry's day label.
                    dialogParams.title = editTimedPeriodFragment.getResources()
                            .getString(R.string.dhw_edit_timed_schedule_delete_dialog_primary_text,
                            AppHelper.getScheduleLabel(editTimedPeriodFragment.getContext(), editTimedPeriodFragment.schedule.target.name, "", "",
                                    editTimedPeriodFragment.settings.deviceType.getDeviceTypeValue()),
                            editTimedPeriodFragment.schedule.dayLabel);
                    dialogParams.message = ""
                            + editTimedPeriodFragment.getResources().getString(R.string.dhw_edit_timed_schedule_delete_dialog_secondary_text);
                    // Delete is the positive button and cancel the negative one, with no third
                    // button; DeleteConfirmListener acts only on the positive one.
                    dialogParams.buttons = new DialogButton(editTimedPeriodFragment.getString(R.string.fragment_alert_dialog_delete_button),
                            editTimedPeriodFragment.getString(R.string.fragment_alert_dialog_cancel_button), null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
                    dialog.dialogListener = new DeleteConfirmListener(editTimedPeriodFragment);
                    dialog.show(editTimedPeriodFragment.requireActivity().getSupportFragmentManager(), "SHOW_DELETE_SCHEDULE", true);
                }
                return;
        }
    }
}
