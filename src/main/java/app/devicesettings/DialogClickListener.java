/*
 * Routes clicks from DeviceConfigFragment's message dialogs by kind. Kind 0 dismisses on positive
 * and ignores negative. Other kinds dismiss on negative; on positive they dismiss and then open
 * the delete confirmation with the flag set to true. Neutral clicks do nothing for every kind.
 */
package app.devicesettings;

import app.camera.overlay.MessageDialogFragment;
import ui.dialog.DialogListener;

/**
 * Kind 0: plain validation message. Any other kind: confirmation that leads to the delete dialog.
 */
public final class DialogClickListener implements DialogListener {
    public final int kind;
    public final DeviceConfigFragment fragment;
    public final MessageDialogFragment dialog;

    public DialogClickListener(DeviceConfigFragment deviceConfigFragment, MessageDialogFragment messageDialogFragment,
            int kind) {
        this.kind = kind;
        this.fragment = deviceConfigFragment;
        this.dialog = messageDialogFragment;
    }

    @Override
    public final void doNegativeClick() {
        switch (kind) {
            case 0:
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        switch (kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                this.fragment.showDeleteConfirmDialog(true);
                return;
        }
    }
}
