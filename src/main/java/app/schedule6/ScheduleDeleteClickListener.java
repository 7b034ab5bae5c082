/*
 * Handles two clicks for a geofence period, chosen by the action code. Code 0 asks the user to
 * confirm deleting the period. Any other value rebuilds the period from the screen as an active
 * record and passes it to the fragment's listener.
 */
package app.schedule6;

import android.view.View;

import app.airfilter.ModeCallback;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.lyric.util.AppHelper;
import schedule5.ScheduleRecord;
import scheduling.model.TemperatureSetPoints;
import zwave3.DialogClickDispatcher;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.LyricTime;

import toast.ToastHolder;

public final class ScheduleDeleteClickListener implements View.OnClickListener {
    public final int action;
    public final EditGeofenceFragment fragment;

    public ScheduleDeleteClickListener(EditGeofenceFragment editGeofenceFragment, int i) {
        this.action = i;
        this.fragment = editGeofenceFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        EditGeofenceFragment editGeofenceFragment = this.fragment;
        switch (i) {
            case 0:
                // Without a matching trigger the dialog is not shown; a forbidden toast appears
                // and the screen closes.
                if (!editGeofenceFragment.thermostat.isTriggerMatched()) {
                    ToastHolder holder = ToastUtils.mainHandler;
                    ToastUtils.showLongToast(editGeofenceFragment.getString(R.string.platform_access_forbidden_msg));
                    editGeofenceFragment.close();
                    return;
                }
                DialogParams dialogParams = new DialogParams();
                dialogParams.title = editGeofenceFragment.getString(R.string.edit_schedule_delete_dialog_title);
                Object[] objArr = new Object[1];
                // The schedule's display label fills the placeholder in the first paragraph, and a
                // blank line separates that paragraph from the sleep-specific second one.
                objArr[0] = AppHelper.getScheduleLabel(editGeofenceFragment.getContext(), editGeofenceFragment.schedule.source.scheduleName, null, "", editGeofenceFragment.thermostat.deviceType.getDeviceTypeValue());
                StringBuilder sb = new StringBuilder();
                sb.append(editGeofenceFragment.getString(R.string.edit_geofence_schedule_delete_dialog_primary_text, objArr));
                sb.append("\n\n");
                sb.append(editGeofenceFragment.getString(R.string.edit_geofence_schedule_sleep_delete_dialog_secondary_text));
                dialogParams.message = sb.toString();
                // The first button label is delete and the second is cancel; the third is null.
                dialogParams.buttons = new DialogButton(editGeofenceFragment.getString(R.string.fragment_alert_dialog_delete_button), editGeofenceFragment.getString(R.string.fragment_alert_dialog_cancel_button), null);
                MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(dialogParams);
                // Button presses go to a dispatcher that holds the fragment, the code 12 and this
                // dialog.
                dialogFragment.dialogListener = new DialogClickDispatcher(editGeofenceFragment, 12, dialogFragment);
                dialogFragment.show(editGeofenceFragment.getActivity().getSupportFragmentManager(), "SHOW_DELETE_SCHEDULE", true);
                return;
            default:
                // Nothing happens without a listener. Unlike the save action, this record is built
                // active, with both start and end times taken from the choosers, and no item list
                // is passed.
                if (editGeofenceFragment.listener != null) {
                    TemperatureSetPoints buildTemperatureSettings = editGeofenceFragment.buildTemperatureSettings();
                    ScheduleRecord scheduleRecord = new ScheduleRecord(editGeofenceFragment.schedule.source.scheduleName, buildTemperatureSettings, true, editGeofenceFragment.startTimeChooser.getText().toString());
                    scheduleRecord.endTime = new LyricTime(editGeofenceFragment.endTimeChooser.getText().toString());
                    ((ModeCallback) editGeofenceFragment.listener).updateSchedule(scheduleRecord, null);
                    return;
                }
                return;
        }
    }
}
