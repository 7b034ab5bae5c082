/*
 * Handles the button presses of a disclaimer dialog shown by
 * UnSecureDeviceDisclaimerDialogActivity, with a variant number chosen at construction deciding
 * the behaviour. A positive press shows a loading dialog and proceeds with the activity's static
 * disclaimerShown flag. Any variant other than 0 first sets that flag while holding the static
 * helper's monitor. A negative press logs out for every variant.
 */
package app.disclaimer;

import com.solnetro.granite.graniteui.presentation.activity.UnSecureDeviceDisclaimerDialogActivity;

import ui.dialog.DialogListener;
import app.ui.progress.ProgressDialogs;

public final class DisclaimerDialogClickListener implements DialogListener {
    /**
     * Variant 0 passes the flag on unchanged, and any other value forces it to true first.
     */
    public final int variant;
    public final UnSecureDeviceDisclaimerDialogActivity activity;

    /**
     * The neutral button does nothing.
     */
    @Override // ui.dialog.DialogListener
    public final void doNeutralClick() {
    }

    public DisclaimerDialogClickListener(UnSecureDeviceDisclaimerDialogActivity unSecureDeviceDisclaimerDialogActivity, int i) {
        this.variant = i;
        this.activity = unSecureDeviceDisclaimerDialogActivity;
    }

    @Override // ui.dialog.DialogListener
    public final void doPositiveClick() {
        switch (this.variant) {
            case 0:
                ProgressDialogs.show(this.activity, this.activity.getString(com.honeywell.android.lyric.R.string.str_loading), true);
                // Here the flag keeps whatever value it already had, which may be false.
                ProgressDialogs.proceed(UnSecureDeviceDisclaimerDialogActivity.disclaimerShown);
                return;
            default:
                // Every other variant marks the disclaimer as shown before continuing.
                synchronized (UnSecureDeviceDisclaimerDialogActivity.helper) {
                    UnSecureDeviceDisclaimerDialogActivity.disclaimerShown = true;
                }
                ProgressDialogs.show(this.activity, this.activity.getString(com.honeywell.android.lyric.R.string.str_loading), true);
                // The flag is read outside the lock, after it was set to true.
                ProgressDialogs.proceed(UnSecureDeviceDisclaimerDialogActivity.disclaimerShown);
                return;
        }
    }

    @Override // ui.dialog.DialogListener
    public final void doNegativeClick() {
        // Both branches make the same logout call, so the variant has no effect on this button.
        switch (this.variant) {
            case 0:
                UnSecureDeviceDisclaimerDialogActivity.performLogout(this.activity);
                return;
            default:
                UnSecureDeviceDisclaimerDialogActivity.performLogout(this.activity);
                return;
        }
    }
}
