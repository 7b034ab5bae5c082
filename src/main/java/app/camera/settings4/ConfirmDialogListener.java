/*
 * Reacts to the buttons of a message dialog shown for the base station config fragment, with the
 * variant fixed at construction deciding what each button does to the dialog and the fragment.
 */
package app.camera.settings4;

import app.camera.overlay.MessageDialogFragment;
import ui.dialog.DialogListener;

public final class ConfirmDialogListener implements DialogListener {
    public final int variant;
    public final BaseStationConfigFragment fragment;
    public final MessageDialogFragment dialog;

    public ConfirmDialogListener(BaseStationConfigFragment fragment, MessageDialogFragment dialog, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void doNegativeClick() {
        // Variant 0 ignores the negative button, so the dialog stays open; every other variant
        // closes it.
        switch (variant) {
            case 0:
                break;
            default:
                dialog.dismiss();
        }
    }

    @Override
    public final void doPositiveClick() {
        switch (variant) {
            case 0:
                dialog.dismiss();
                // Puts the device's stored name back into the name field once the dialog is
                // closed.
                fragment.nameEditText.setText(fragment.device.getName());
                break;
            default:
                dialog.dismiss();
                int defaultValue = BaseStationConfigFragment.DEFAULT_MODE;
                fragment.showDeleteConfirmation(true);
                break;
        }
    }

    @Override
    public final void doNeutralClick() {}
}
