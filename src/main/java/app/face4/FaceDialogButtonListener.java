/*
 * Maps the buttons of a FaceEditFragment dialog to actions by mode: in modes 0 and 1, OK deletes
 * the person and Cancel does nothing. In any other mode, OK sends a rename with the fragment's
 * stored name and Cancel closes the screen.
 */
package app.face4;

import ui.dialog.DialogListener;

public final class FaceDialogButtonListener implements DialogListener {
    public final FaceEditFragment fragment;
    public final int mode;

    public FaceDialogButtonListener(FaceEditFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {
        switch (mode) {
            case FaceEditFragment.MODE_DELETE:
            case 1: {
                fragment.deletePerson2();
                break;
            }
            default: {
                fragment.updatePersonName2();
            }
        }
    }

    @Override
    public void doNegativeClick() {
        switch (mode) {
            case FaceEditFragment.MODE_DELETE:
            case 1: {
                break;
            }
            default: {
                // The pending name is cleared before closing, so no later rename picks it up.
                fragment.name = null;
                fragment.close();
            }
        }
    }

    @Override
    public void doNeutralClick() {

    }
}
