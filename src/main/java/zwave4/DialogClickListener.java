/*
 * Routes button presses from the replace-device dialogs back to a ReplaceDeviceFragment, and
 * buttonIndex picks the dialog. With index 0 (timeout), a positive press closes the dialog and
 * then either finishes the activity or moves to the device listing step; a negative press only
 * closes it. With any other index (error), a positive press clears the stored error and starts the
 * replace again.
 */
package zwave4;

import com.honeywell.acs.securitycard.zwave.presentation.activity.ZWaveSettingsFlowActivity;

import app.replacemode.ZwaveReplaceHandler;

import ui.dialog.DialogListener;

public final class DialogClickListener implements DialogListener {
    public final ReplaceDeviceFragment fragment;
    public final int buttonIndex;

    public DialogClickListener(ReplaceDeviceFragment fragment, int buttonIndex) {
        this.fragment = fragment;
        this.buttonIndex = buttonIndex;
    }

    @Override
    public void doPositiveClick() {
        switch (buttonIndex) {
            case 0:
                // Reset timeout dialog
                fragment.dismissProgress();
                // The choice depends on whether the hosting ZWaveSettingsFlowActivity has already
                // shown Z-Wave details.
                if (((ZWaveSettingsFlowActivity) fragment.getActivity()).zWaveDetailsShown) {
                    fragment.finishActivity();
                } else {
                    fragment.navigateToNextDiy();
                }
                break;
            default:
                // Reset error dialog and retry
                fragment.error = null;
                // Without a presenter, a retry press only clears the error.
                if (fragment.mViewLogic != null) {
                    ((ZwaveReplaceHandler) fragment.mViewLogic).startDeviceReplace(fragment.callback);
                }
        }

    }

    @Override
    public void doNegativeClick() {
        switch (buttonIndex) {
            case 0:
                fragment.dismissProgress();
                break;
            case 1:
        }
    }

    @Override
    public void doNeutralClick() {

    }
}
