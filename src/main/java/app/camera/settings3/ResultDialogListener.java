/*
 * Handles the buttons of message dialogs shown by CameraSettingsConfigFragment, with kind choosing
 * the behavior. Kind 0, the name error dialog, dismisses on positive and ignores negative. Any
 * other kind, as used by onListLoaded with 1, dismisses on either button and opens the delete
 * dialog with showDeleteDialog(true) on positive.
 */
package app.camera.settings3;

import app.camera.overlay.MessageDialogFragment;

import ui.dialog.DialogListener;

public final class ResultDialogListener
implements DialogListener {
    public final int kind;
    public final CameraSettingsConfigFragment fragment;
    public final MessageDialogFragment dialog;

    public ResultDialogListener(final CameraSettingsConfigFragment fragment, final MessageDialogFragment dialog, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        switch (this.kind) {
            default: {
                this.dialog.dismiss();
                final int requestCode = CameraSettingsConfigFragment.requestCode;
                fragment.showDeleteDialog(true);
                return;
            }
            case 0: {
                this.dialog.dismiss();
            }
        }
    }

    @Override
    public final void doNegativeClick() {
        switch (this.kind) {
            // The default case falls through into the empty case 0, so only non-zero kinds dismiss
            // on negative.
            default:
                this.dialog.dismiss();
            case 0:
        }
    }
}
