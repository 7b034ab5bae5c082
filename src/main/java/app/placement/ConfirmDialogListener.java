/*
 * Handles the buttons of a message dialog used while moving a sensor. A button press dismisses the
 * dialog, records the choice as a SensorMoveState in the shared AlertDialogData, then advances the
 * owning CustomRoomNameFragment to its next step.
 */
package app.placement;

import app.camera.overlay.MessageDialogFragment;
import ui.dialog.DialogListener;
import elmelia.SensorMoveState;
import app.reflect.types.AlertDialogData;

public final class ConfirmDialogListener implements DialogListener {
    public final int action;
    public final CustomRoomNameFragment fragment;
    public final MessageDialogFragment dialog;

    public ConfirmDialogListener(CustomRoomNameFragment customRoomNameFragment, MessageDialogFragment messageDialogFragment, int i) {
        this.action = i;
        this.fragment = customRoomNameFragment;
        this.dialog = messageDialogFragment;
    }

    @Override
    public final void doNegativeClick() {
        // Only action 0 reacts to the negative button. It records CANCEL_MOVE_SENSOR before
        // navigating, so the next step can read the cancel choice; any other action value ignores
        // the press.
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                AlertDialogData.getInstance().moveState = SensorMoveState.CANCEL_MOVE_SENSOR;
                this.fragment.navigateToNext();
                return;
            default:
                return;
        }
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        // Both branches do the same work, so the positive button records CHOOSE_ANOTHER_ROOM and
        // advances whatever the action value is.
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                AlertDialogData.getInstance().moveState = SensorMoveState.CHOOSE_ANOTHER_ROOM;
                this.fragment.navigateToNext();
                return;
            default:
                this.dialog.dismiss();
                AlertDialogData.getInstance().moveState = SensorMoveState.CHOOSE_ANOTHER_ROOM;
                this.fragment.navigateToNext();
                return;
        }
    }
}
