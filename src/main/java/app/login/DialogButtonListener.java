/*
 * Receives button callbacks from a MessageDialogFragment shown by LoginFragment, with kind
 * choosing the action. On the positive button, kind 0 enables contractor mode, kinds 1 and 2
 * disable it, and any other kind dismisses the dialog. Positive kinds 0 to 2 call the fragment
 * without dismissing the dialog here. On the negative button, kinds 0 to 2 dismiss the dialog and
 * other kinds do nothing. The neutral button is ignored.
 */
package app.login;

import app.camera.overlay.MessageDialogFragment;

import ui.dialog.DialogListener;

public final class DialogButtonListener implements DialogListener {
    /**
     * Must match the dialog it was built for, because the same number selects both the positive
     * and the negative behaviour.
     */
    public final int kind;
    public final LoginFragment fragment;
    public final MessageDialogFragment dialogFragment;

    public DialogButtonListener(LoginFragment loginFragment, MessageDialogFragment messageDialogFragment, int i) {
        this.kind = i;
        this.fragment = loginFragment;
        this.dialogFragment = messageDialogFragment;
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doNegativeClick() {
        MessageDialogFragment dialog = this.dialogFragment;
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            // Negative clicks for kinds 3 and above have no effect here.
            default:
        }
    }

    @Override
    public final void doPositiveClick() {
        MessageDialogFragment dialog = this.dialogFragment;
        LoginFragment loginFragment = this.fragment;
        switch (this.kind) {
            case 0:
                int i = LoginFragment.DEFAULT_FLAG;
                loginFragment.enableContractorMode();
                return;
            case 1:
                int i2 = LoginFragment.DEFAULT_FLAG;
                loginFragment.disableContractorMode();
                return;
            case 2:
                int i3 = LoginFragment.DEFAULT_FLAG;
                loginFragment.disableContractorMode();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            default:
                // Every kind from 3 up, including 3 and 4, just dismisses on the positive button.
                dialog.dismiss();
        }
    }
}
