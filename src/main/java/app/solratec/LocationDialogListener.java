/*
 * Handles button presses for the dialogs that InstructionsFragment builds with it, branching on
 * the mode fixed when it is created. In mode 0 a positive press opens the system location settings
 * and a negative press does nothing. In any other mode, a positive or negative press closes the
 * fragment's current errorDialog if there is one. Neutral presses do nothing in every mode.
 */
package app.solratec;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import ui.dialog.DialogListener;

// Mode 0 handles the location services dialog, any other mode the reset failure dialog.
public final class LocationDialogListener implements DialogListener{

    public final InstructionsFragment fragment;
    public final int mode;

    public LocationDialogListener(InstructionsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void doPositiveClick() {
        switch (mode) {
            case 0:
                // Started from the host activity with request code 1000, so the result goes to
                // that activity's onActivityResult, not to this listener.
                fragment.getActivity().startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1000);
                break;
            default:
                // The dialog is read from the fragment at press time, so the one closed is
                // whichever errorDialog the fragment holds then.
                DialogFragment errorDialog = fragment.errorDialog;
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public final void doNeutralClick() {

    }

    @Override
    public final void doNegativeClick() {

        switch (mode) {
            case 0:
                break;
            default:
                DialogFragment errorDialog = fragment.errorDialog;
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }
                break;
        }
    }
}
