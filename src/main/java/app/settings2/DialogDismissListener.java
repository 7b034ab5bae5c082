package app.settings2;

import androidx.fragment.app.DialogFragment;

/**
 * The type Dialog dismiss listener.
 * Dismisses the dialogs opened from {@link RateAppDialogFragment}.
 */
public final class DialogDismissListener {
    /**
     * Each child dialog gets its own instance holding the rating dialog that opened it.
     */
    public final RateAppDialogFragment owner;

    public DialogDismissListener(RateAppDialogFragment owner) {
        this.owner = owner;
    }

    /**
     * This closes the owner's feedback dialog, whichever child holds this listener.
     */
    public void closeDialog() {
        DialogFragment fragment = this.owner.feedbackDialog;
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
