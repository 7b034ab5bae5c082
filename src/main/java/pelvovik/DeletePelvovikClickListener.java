/*
 * Handles the buttons of a Pelvovik delete dialog, choosing what each button does by caseIndex. In
 * case 0, positive closes this dialog and opens the activity's error dialog with a message
 * formatted with the device name. In case 0, negative only closes the dialog. Neutral does
 * nothing.
 */
package pelvovik;

import app.camera.overlay.MessageDialogFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.partnersolutions.pelvovik.PelvovikMainActivity;

import ui.dialog.DialogListener;

/**
 * This class represents the click listener of the Pelvovik Dialog box and handles the CTA.
 */
public final class DeletePelvovikClickListener implements DialogListener {

    private final MessageDialogFragment fragment;
    private final PelvovikMainActivity activity;
    private final int caseIndex;

    public DeletePelvovikClickListener(PelvovikMainActivity activity, MessageDialogFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {
        // Every index dismisses the fragment; only index 0 goes on to show the follow-up dialog.
        switch (caseIndex) {
            case 0:
                fragment.dismiss();
                activity.showErrorDialog(activity.getString(R.string.delete_pelvovik_title), activity.getString(R.string.delete_pelvovik_message, activity.device.name), true);
                break;
            default:
                fragment.dismiss();
        }
    }

    @Override
    public void doNeutralClick() {
    }

    @Override
    public void doNegativeClick() {
        // Only index 0 dismisses the dialog here; any other index leaves it open.
        switch (caseIndex) {
            case 0:
                fragment.dismiss();
                break;
            default:
        }
    }
}
