/*
 * Handles clicks on the schedule edit screen, choosing the action by the actionType fixed at
 * construction: 0 pushes the edited period to the controller, 1 saves it, 2 opens a start-time
 * picker and any other value opens an end-time picker. Each action reads the fragment's choosers
 * and the static ScheduleEditFragment.scheduleModel, and period values come from the fragment's
 * buildScheduleParams, which a subclass such as PowerModeScheduleFragment overrides. Saving stores
 * the new period in fragment.savedPeriod before it is sent, so the fragment must have its views
 * created before any click arrives.
 */
package app.schedule9;

import app.schedule.AutomationType;
import app.schedule.EditMode;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.LyricTime;

import app.analytics5.ControlValue;
import app.thermostat.events.ThermostatEditEvent;
import app.thermostat.events.ThermostatEventKey;
import app.thermostat.events.ScheduleOptionValue;
import app.ui.progress.ProgressDialogs;
import app.airfilter.ModeCallback;
import device.api.ServiceSelector;
import schedule5.ScheduleRecord;
import scheduling.model.TemperatureSetPoints;
import timepicker.TimePickerDialogFragment;

import java.util.Locale;

/**
 * event action listener
 *
 */
public final class ScheduleActionListener implements View.OnClickListener {
    /** identifier for the type of field clicked */
    public final int actionType;
    /** container fragment */
    public final ScheduleEditFragment fragment;

    public ScheduleActionListener(ScheduleEditFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int type = actionType;

        TemperatureSetPoints scheduleParams;
        switch (type) {
            // Live update: skipped when no controller is attached; the record is flagged true and
            // takes both start and end times from the chooser texts.
            case 0: {
                // update the period including its end time
                if (fragment.scheduleController != null) {
                    scheduleParams = fragment.buildScheduleParams();
                    ScheduleRecord schedule = new ScheduleRecord(ScheduleEditFragment.scheduleModel.source.scheduleName, scheduleParams, true, fragment.startTimeChooser.getText().toString());
                    schedule.endTime = new LyricTime(fragment.endTimeChooser.getText().toString());
                    ((ModeCallback) fragment.scheduleController).updateSchedule(schedule, null);
                }
                break;
            }

            // Save is refused when the thermostat trigger does not match: a toast is shown, the
            // screen closes and nothing is built or sent.
            case 1: {
                // save
                if (!fragment.thermostat.isTriggerMatched()) {
                    ToastUtils.showLongToast(fragment.getString(R.string.platform_access_forbidden_msg));
                    fragment.close();
                    break;
                }

                // update the schedule model with changes
                TemperatureSetPoints setting = fragment.buildScheduleParams();

                // Flagged false, unlike the live update in case 0; with PowerModeScheduleFragment
                // and the power switch off, the temperature chooser is hidden, so setpoints keep
                // the source values and powerMode becomes "Off".
                fragment.savedPeriod = new ScheduleRecord(ScheduleEditFragment.scheduleModel.source.scheduleName, setting, false, fragment.startTimeChooser.getText().toString());
                fragment.savedPeriod.displayName = ScheduleEditFragment.scheduleModel.source.displayName;

                // analytics
                String periodType = ScheduleEditFragment.scheduleModel.source.displayName;
                ThermostatEditEvent.getInstance().tags.put(ThermostatEventKey.PERIOD_TYPE, periodType);

                // The end time is attached only when the period's times are locked; otherwise the
                // record carries just its start time.
                if (ScheduleEditFragment.isTimeLocked(fragment)) {
                    String endTime = fragment.endTimeChooser.getText().toString();
                    fragment.savedPeriod.endTime = new LyricTime(endTime);
                }

                // update the schedule
                if (fragment.editMode == EditMode.EDIT) {
                    // display updating progress dialog
                    String message = fragment.getString(R.string.progress_update_schedule);
                    // In EDIT mode the period and the model's items go to the service chosen by
                    // the thermostat's device type, and the screen stays open.
                    ProgressDialogs.show(fragment.getContext(), message, true);
                    ServiceSelector.instance.getServiceFor(fragment.thermostat.deviceType).sendScheduleList(fragment.thermostat.deviceId, fragment.savedPeriod, ScheduleEditFragment.scheduleModel.items);

                    // PowerModeScheduleFragment's override adds the ductless on/off status to the
                    // period-edit event before delegating here.
                    fragment.logEditAction(ControlValue.CTA_SAVE);
                    ThermostatEditEvent.getInstance().tags.put(ThermostatEventKey.END_STATE, ScheduleOptionValue.EDITED_SCHEDULE.toString());
                    ThermostatEditEvent.getInstance().coolSetPointAfter = setting.coolSetPoint;
                    ThermostatEditEvent.getInstance().heatSetPointAfter = setting.heatSetPoint;

                } else {
                    // Outside EDIT mode the controller applies the period locally; the screen
                    // closes unless this is a geofence or CUSTOM-provisioned schedule, except that
                    // REVIEW mode always closes.
                    if (fragment.scheduleController != null) {
                        ((ModeCallback) fragment.scheduleController).updateSchedule(fragment.savedPeriod, ScheduleEditFragment.scheduleModel.items);
                    }

                    // leave the screen after this action
                    if ((!fragment.isGeofenceSchedule() && fragment.scheduleProvision != AutomationType.CUSTOM)  ||  fragment.editMode == EditMode.REVIEW ) {
                        // Back navigation through the activity is preferred; close() is the
                        // fallback when the fragment is detached.
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().onBackPressed();
                        } else {
                            fragment.close();
                        }
                    }
                }
                // Runs after both save branches, but not after the refused-access exit.
                ThermostatEditEvent.getInstance().recordSetPointChanges();
                break;
            }

            case 2:
            // Any actionType other than 0, 1 or 2 is treated as the end-time picker.
            default: {
                // start time picker for 2, end time picker otherwise
                TimePickerDialogFragment tpd = null;
                String txtTime;
                if (type == 2) {
                    txtTime = fragment.startTimeChooser.getText().toString();
                    LyricTime startTime = new LyricTime(txtTime);
                    // The start picker reports back to startTimeView and the end picker to
                    // stateDispatcher, each seeded with the hour and minute parsed from the
                    // current chooser text.
                    tpd = TimePickerDialogFragment.newInstance(fragment.startTimeView, startTime.hour, startTime.minute, LyricTime.is24HourFormat());
                } else {
                    txtTime = fragment.endTimeChooser.getText().toString();
                    LyricTime endTime = new LyricTime(txtTime);
                    tpd = TimePickerDialogFragment.newInstance(fragment.stateDispatcher, endTime.hour, endTime.minute, LyricTime.is24HourFormat());
                }

                tpd.setLocale(Locale.US);
                // The picker's time zone comes from the thermostat category's nickname, and
                // showing it needs an attached activity.
                tpd.setTimeZone(fragment.thermostat.category.nickname);
                tpd.show(fragment.getActivity().getSupportFragmentManager(), "TIME_PICKER");
                break;
            }
        }
    }
}
