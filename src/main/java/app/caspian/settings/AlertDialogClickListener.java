/*
 * Handles the buttons of a MessageDialogFragment shown over CaspianConfigFragment, with the int
 * given at construction choosing the behavior. For action 0, either button dismisses the dialog,
 * and the positive one then calls showDeleteDialog(true). For any other action only the positive
 * button acts: it dismisses the dialog and restores deviceNameEdit to the device's stored name.
 */
package app.caspian.settings;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.camera.overlay.MessageDialogFragment;
import app.card.SortableCard;

import ui.dialog.DialogListener;

public final class AlertDialogClickListener implements DialogListener {
    public final int action;
    public final MessageDialogFragment dialog;
    public final CaspianConfigFragment fragment;

    public AlertDialogClickListener(MessageDialogFragment messageDialogFragment, CaspianConfigFragment caspianConfigFragment, int i) {
        this.action = i;
        this.dialog = messageDialogFragment;
        this.fragment = caspianConfigFragment;
    }

    @Override // ui.dialog.DialogListener
    public final void doNegativeClick() {
        // Only action 0 dismisses on the negative button; for other actions the dialog stays open.
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }

    @Override // ui.dialog.DialogListener
    public final void doNeutralClick() {
    }

    @Override // ui.dialog.DialogListener
    public final void doPositiveClick() {
        int i = this.action;
        CaspianConfigFragment caspianConfigFragment = this.fragment;
        DialogFragment dialogFragment = this.dialog;
        switch (i) {
            case 0:
                dialogFragment.dismiss();
                int defaultMode = CaspianConfigFragment.DEFAULT_MODE;
                // Dismissal comes first, so the delete dialog opens on its own rather than over
                // this one.
                caspianConfigFragment.showDeleteDialog(true);
                return;
            default:
                dialogFragment.dismiss();
                TextView textView = caspianConfigFragment.deviceNameEdit;
                // Resets the edit field to the stored name, or to null text when no device is set;
                // with no deviceNameEdit only the dismiss happens.
                if (textView != null) {
                    SortableCard sortableCard = caspianConfigFragment.device;
                    textView.setText(sortableCard != null ? sortableCard.name : null);
                    return;
                }
                return;
        }
    }
}
