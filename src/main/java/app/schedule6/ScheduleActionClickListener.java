/*
 * Handles three clicks on the geofence period edit screen, chosen by the action code given at
 * construction: 0 saves the period, 1 opens the start time picker and any other value opens the
 * end time picker. Saving reads the fragment's choosers and setpoints and builds a new record. In
 * edit mode it sends that record to the device service; otherwise it hands the record to the
 * fragment's listener.
 */
package app.schedule6;

import android.view.View;

import app.airfilter.ModeCallback;
import device.api.ServiceSelector;
import app.schedule.EditMode;
import schedule5.ScheduleRecord;
import app.schedule8.ScheduleController;
import scheduling.model.TemperatureSetPoints;
import app.thermostat.events.ScheduleOptionValue;
import app.thermostat.events.ThermostatEditEvent;
import app.thermostat.events.ThermostatEventKey;
import app.ui.progress.ProgressDialogs;
import timepicker.TimePickerDialogFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.LyricTime;

import toast.ToastHolder;

public final class ScheduleActionClickListener implements View.OnClickListener {
    public final int action;
    public final EditGeofenceFragment fragment;

    public ScheduleActionClickListener(EditGeofenceFragment editGeofenceFragment, int i) {
        this.action = i;
        this.fragment = editGeofenceFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        EditGeofenceFragment editGeofenceFragment = this.fragment;
        switch (i) {
            case 0:
                // Saving stops at once if the thermostat's trigger check fails: a forbidden toast
                // is shown and the screen closes.
                if (!editGeofenceFragment.thermostat.isTriggerMatched()) {
                    ToastHolder holder = ToastUtils.mainHandler;
                    ToastUtils.showLongToast(editGeofenceFragment.getString(R.string.platform_access_forbidden_msg));
                    editGeofenceFragment.close();
                    return;
                }
                TemperatureSetPoints buildTemperatureSettings = editGeofenceFragment.buildTemperatureSettings();
                ScheduleRecord scheduleRecord = editGeofenceFragment.schedule.source;
                // The original record's active flag selects the overlay message further down.
                boolean z = scheduleRecord.active;
                // The new record always has active false and takes its start time from the
                // chooser's current text, which must parse as a time.
                editGeofenceFragment.pendingEnable = new ScheduleRecord(scheduleRecord.scheduleName, buildTemperatureSettings, false, editGeofenceFragment.startTimeChooser.getText().toString());
                editGeofenceFragment.pendingEnable.displayName = editGeofenceFragment.schedule.source.displayName;
                ThermostatEditEvent.getInstance().tags.put(ThermostatEventKey.PERIOD_TYPE, editGeofenceFragment.schedule.source.displayName);
                // Only timed or sleep periods get an end time from the end chooser.
                if (EditGeofenceFragment.isTimedOrSleep(editGeofenceFragment)) {
                    editGeofenceFragment.pendingEnable.endTime = new LyricTime(editGeofenceFragment.endTimeChooser.getText().toString());
                }
                // Edit mode sends the record with the schedule's items straight to the device's
                // service and records the setpoints after the change. Other modes hand the record
                // to the listener, which must be a ModeCallback, and do nothing when the listener
                // is null.
                if (editGeofenceFragment.mode == EditMode.EDIT) {
                    ProgressDialogs.show(editGeofenceFragment.getContext(), editGeofenceFragment.getString(R.string.progress_update_schedule), true);
                    ServiceSelector.instance.getServiceForDevice(editGeofenceFragment.thermostat.deviceType).sendScheduleList(editGeofenceFragment.thermostat.deviceId, editGeofenceFragment.pendingEnable, editGeofenceFragment.schedule.items);
                    ThermostatEditEvent.getInstance().tags.put(ThermostatEventKey.END_STATE, ScheduleOptionValue.EDITED_SCHEDULE.toString());
                    ThermostatEditEvent.getInstance().coolSetPointAfter = buildTemperatureSettings.coolSetPoint;
                    ThermostatEditEvent.getInstance().heatSetPointAfter = buildTemperatureSettings.heatSetPoint;
                } else {
                    ScheduleController scheduleController = editGeofenceFragment.listener;
                    if (scheduleController != null) {
                        ScheduleRecord scheduleRecord2 = editGeofenceFragment.pendingEnable;
                        ((ModeCallback) scheduleController).updateSchedule(scheduleRecord2, editGeofenceFragment.schedule.items);
                        // An originally active record gets the enabled message; otherwise only
                        // review mode shows "Saved".
                        if (z) {
                            editGeofenceFragment.showOverlayMessage(editGeofenceFragment.getString(R.string.geofence_home_sleep_enabled));
                        } else if (editGeofenceFragment.mode == EditMode.REVIEW) {
                            editGeofenceFragment.showOverlayMessage("Saved");
                        }
                    }
                }
                // Setpoint changes are recorded on both paths, including when the listener is
                // null.
                ThermostatEditEvent.getInstance().recordSetPointChanges();
                return;
            case 1:
                // The picker opens at the hour and minute parsed from the start chooser's text and
                // steps minutes by the thermostat's lockLevel. It follows the system's 24-hour
                // setting and reports to dialogListener.
                TimePickerDialogFragment startPicker = TimePickerDialogFragment.newInstance(editGeofenceFragment.dialogListener, new LyricTime(editGeofenceFragment.startTimeChooser.getText().toString()).hour, new LyricTime(editGeofenceFragment.startTimeChooser.getText().toString()).minute, LyricTime.is24HourFormat());
                startPicker.setMinuteInterval(editGeofenceFragment.thermostat.lockLevel);
                startPicker.show(editGeofenceFragment.getActivity().getSupportFragmentManager(), "TIME_PICKER");
                return;
            default:
                // Works like the start picker, but reads the end chooser and reports to
                // deleteClickListener.
                TimePickerDialogFragment endPicker = TimePickerDialogFragment.newInstance(editGeofenceFragment.deleteClickListener, new LyricTime(editGeofenceFragment.endTimeChooser.getText().toString()).hour, new LyricTime(editGeofenceFragment.endTimeChooser.getText().toString()).minute, LyricTime.is24HourFormat());
                endPicker.setMinuteInterval(editGeofenceFragment.thermostat.lockLevel);
                endPicker.show(editGeofenceFragment.getActivity().getSupportFragmentManager(), "TIME_PICKER");
                return;
        }
    }
}
