/*
 * Routes dialog button presses back to a ZWaveExclusionFragment, using buttonIndex to choose the
 * behaviour. With index 0, a negative click dismisses the success dialog and moves to the next
 * step, and a positive click only dismisses it. With any other index, a positive click clears the
 * owner's error and restarts device removal, and a negative click does nothing. Neutral clicks do
 * nothing for every index.
 */
package app.editor;

import androidx.fragment.app.DialogFragment;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;

import ui.dialog.DialogListener;
import zwave.ZwaveRemoveDevice;

public final class DialogButtonListener implements DialogListener {
    /**
     * Chosen by whoever builds the listener; 0 selects the success-dialog handling and any other
     * value selects the retry handling.
     */
    public final int buttonIndex;
    public final ZWaveExclusionFragment owner;


    public DialogButtonListener(ZWaveExclusionFragment owner, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.owner = owner;
    }

    @Override
    public final void doNegativeClick() {
        switch (this.buttonIndex) {
            case 0:
                String str = ZWaveExclusionFragment.TAG;
                DialogFragment dialog = this.owner.successDialog;
                // The success dialog may be null, so dismissal is guarded; navigation to the next
                // step happens either way.
                if (dialog != null) {
                    dialog.dismiss();
                }
                this.owner.navigateToNext();
                return;
            default:
        }
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override // ui.dialog.DialogListener
    public final void doPositiveClick() {
        switch (this.buttonIndex) {
            case 0:
                String str = ZWaveExclusionFragment.TAG;
                DialogFragment dialog = this.owner.successDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                ZWaveExclusionFragment owner = this.owner;
                // The stale error is cleared before removal restarts, so a new failure can set it
                // again.
                owner.error = null;
                DiyBaseLogic diyBaseLogic = owner.mViewLogic;
                // If the fragment has no view logic, the retry is skipped silently.
                if (diyBaseLogic != null) {
                    ((ZwaveRemoveDevice) diyBaseLogic).startDeviceRemoval(owner.resultListener);
                    return;
                }
                return;
        }
    }
}
