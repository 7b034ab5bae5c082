/*
 * Dialog listener for a CustomRoomNameFragment where only the positive button does anything. The
 * index given at construction decides whether that button moves the flow back a step or just
 * closes the fragment's dialog.
 */
package app.welsalin;

import logging.Logger2;
import ui.dialog.DialogListener;

public final class NavigationDialogListener implements DialogListener {

    public final int index;
    public final CustomRoomNameFragment owner;

    public NavigationDialogListener(CustomRoomNameFragment owner, int index) {

        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void doNegativeClick() { }

    @Override
    public final void doNeutralClick() { }

    @Override
    public final void doPositiveClick() {

        int index = this.index;
        CustomRoomNameFragment owner = this.owner;

        // Index 0 goes to the previous step. Any other index, e.g. 1, dismisses the owner's
        // dialogController, which must already be set.
        switch (index) {
            case 0:
                Logger2.logEvent("[DIYREG-SensorEnrollment]", "Dialog Action -> Navigate to prev");
                owner.navigateToPrevious();
                break;
            default:
                owner.dialogController.dismiss();
                break;
        }
    }
}
