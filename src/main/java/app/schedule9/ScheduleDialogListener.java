/*
 * Reacts to the buttons of message dialogs opened from the schedule edit screen, chosen by
 * actionType. Type 0 is the location-access prompt: declining closes the screen, accepting opens
 * the system location settings, and both record the answer on the schedule and create-schedule
 * events. Any other type confirms disabling a period, and only its positive button acts.
 */
package app.schedule9;

import android.content.Intent;

import app.airfilter.ModeCallback;
import app.thermostat.events.CreateScheduleEvent;
import app.thermostat.events.CreateScheduleValue;
import app.thermostat.events.ScheduleEvent;
import app.thermostat.events.ScheduleResponse;
import schedule5.ScheduleRecord;
import scheduling.model.TemperatureSetPoints;
import ui.dialog.DialogListener;

/**
 * listener for schedule edit dialogs
 *
 */
public final class ScheduleDialogListener implements DialogListener {
    /** type of action */
    public final int actionType;
    /** fragment */
    public final ScheduleEditFragment fragment;

    public ScheduleDialogListener(ScheduleEditFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void doNegativeClick() {
        // Negative clicks act only for the location prompt; for any other type they do nothing.
        switch( actionType ) {
            case 0: {
                fragment.close();
                ScheduleEvent.getInstance().setLocationAccessResponse(ScheduleResponse.DONT_ALLOW.toString());
                CreateScheduleEvent.getInstance().setLocationAccessResponse(CreateScheduleValue.DONT_ALLOW);

                break;
            }
        }
    }

    @Override
    public final void doNeutralClick() {

    }

    @Override
    public final void doPositiveClick() {
        switch( actionType ) {
            case 0: {
                // open the location settings
                fragment.getActivity().startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1000);
                ScheduleEvent.getInstance().setLocationAccessResponse(ScheduleResponse.ALLOW.toString());
                CreateScheduleEvent.getInstance().setLocationAccessResponse(CreateScheduleValue.ALLOW);

                break;
            }
            default: {
                // update the schedule model with changes
                TemperatureSetPoints setting = fragment.buildScheduleParams();

                // Built like the live update in ScheduleActionListener, flagged true, but kept on
                // the fragment as deletedPeriod and sent with the model's items.
                fragment.deletedPeriod = new ScheduleRecord(ScheduleEditFragment.scheduleModel.source.scheduleName, setting, true, fragment.startTimeChooser.getText().toString());

                if ( fragment.scheduleController != null) {
                    ((ModeCallback) fragment.scheduleController).updateSchedule(fragment.deletedPeriod, ScheduleEditFragment.scheduleModel.items);
                }
                break;
            }
        }
    }
}
