/*
 * Handles the buttons of a room-move message dialog and ends the move in a way chosen by the
 * choice value and the button pressed. Each handled path dismisses the dialog, stores a move state
 * in the shared AlertDialogData, records an end state on the ThermostatMoveEvent singleton, calls
 * loadThermostat with the device id of the fragment's roomModel and then advances the fragment.
 */
package app.diy.room;

import androidx.fragment.app.DialogFragment;

import app.thermostat.events.ResultStatus;
import app.thermostat.events.ThermostatMoveEvent;
import app.reflect.types.AlertDialogData;
import app.camera.overlay.MessageDialogFragment;
import ui.dialog.DialogListener;
import elmelia.SensorMoveState;

public final class ChangeRoomDialogClickListener implements DialogListener {

    /**
     * Picks the outcome. On the positive button, 0 records FAILURE_SAME_ROOM_SELECTED and any
     * other value records FAILURE_SENSOR_LIMIT_REACHED. The negative button acts only for 0.
     */
    public final int choice;
    public final CustomRoomNameFragment fragment;
    public final MessageDialogFragment dialog;

    public ChangeRoomDialogClickListener(CustomRoomNameFragment fragment, MessageDialogFragment dialog, int choice) {
        this.choice = choice;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void doNegativeClick() {
        // With a choice of 1, for example, the negative button does nothing and the dialog stays
        // open.
        switch (choice) {
            case 0: {
                dialog.dismiss();
                AlertDialogData.getInstance().moveState = SensorMoveState.CANCEL_MOVE_SENSOR;
                ThermostatMoveEvent.getInstance().setEndState(ResultStatus.CANCELLED.toString());
                ThermostatMoveEvent.getInstance().loadThermostat(fragment.roomModel.deviceId);
                fragment.navigateToNext();
                return;
            }
        }
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        int choice = this.choice;
        CustomRoomNameFragment fragment = this.fragment;
        DialogFragment dialog = this.dialog;

        switch (choice) {
            case 0: {
                dialog.dismiss();
                AlertDialogData.getInstance().moveState = SensorMoveState.CHOOSE_ANOTHER_ROOM;
                ThermostatMoveEvent.getInstance().setEndState(ResultStatus.FAILURE_SAME_ROOM_SELECTED.toString());
                ThermostatMoveEvent.getInstance().loadThermostat(fragment.roomModel.deviceId);
                fragment.navigateToNext();
                return;
            }
            default: {
                dialog.dismiss();
                AlertDialogData.getInstance().moveState = SensorMoveState.CHOOSE_ANOTHER_ROOM;
                ThermostatMoveEvent.getInstance().setEndState(ResultStatus.FAILURE_SENSOR_LIMIT_REACHED.toString());
                ThermostatMoveEvent.getInstance().loadThermostat(fragment.roomModel.deviceId);
                fragment.navigateToNext();
            }
        }
    }
}
