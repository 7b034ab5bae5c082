/*
 * Handles the buttons of a message dialog shown from a RegistrationFragment, where the mode passed
 * in decides what each button does. In mode 1 both buttons dismiss and the positive one also opens
 * the login screen; other modes dismiss only on the positive button.
 */
package login.ui;

import android.content.Intent;

import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;

import app.camera.overlay.MessageDialogFragment;
import ui.dialog.DialogListener;

public final class DialogButtonListener implements DialogListener {
    public final MessageDialogFragment dialogFragment;
    public final int mode;
    public final RegistrationFragment fragment;

    public DialogButtonListener(final RegistrationFragment fragment, final MessageDialogFragment dialogFragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void doNegativeClick() {
        // Outside mode 1 the negative button does nothing, so the dialog stays open.
        switch (this.mode) {
            case 1:
                this.dialogFragment.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        switch (this.mode) {
            case 0:
            case 2:
            default:
                this.dialogFragment.dismiss();
                break;
            case 1:
                this.dialogFragment.dismiss();
                final Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
                intent.putExtra("IS_LOGIN_POPUP_CLICKED", true);
                intent.addFlags(268468224);
                this.fragment.startActivity(intent);
                break;
        }
    }
}
