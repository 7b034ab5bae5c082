/*
 * Handles button presses on a biometric message dialog, with variant choosing the behaviour.
 * Variant 0 is the biometric-disabled dialog: negative turns the biometric preference off and
 * closes, while positive opens system settings. Any other variant dismisses and finishes on
 * positive and ignores negative. In each path that acts, the dialog is dismissed before the
 * activity is finished.
 */
package app.biometric2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import app.camera.overlay.MessageDialogFragment;

import renmevex.DismissListener;

import ui.dialog.DialogListener;

import logging.Logger2;
import prefs.PreferenceManager2;

public final class BiometricDialogClickHandler implements DialogListener {
    /**
     * 0 selects the disabled-dialog behaviour; any other value selects the enabled-dialog one.
     */
    public final int variant;
    public final MessageDialogFragment dialog;
    public final Activity activity;

    public BiometricDialogClickHandler(MessageDialogFragment dialog, Activity activity, int i) {
        this.variant = i;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override // ui.dialog.DialogListener
    public final void doNegativeClick() {
        switch (this.variant) {
            case 0:
                Logger2.logTaggedDebug("BiometricViewUtil", "showBiometricDisabledDialog NegativeButton listener");
                // Stores biometrics as off before closing, so declining the dialog turns the
                // feature off.
                PreferenceManager2.getInstance().setBiometricEnabled(false);
                this.dialog.dismiss();
                this.activity.finish();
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
        int i = this.variant;
        MessageDialogFragment messageDialogFragment = this.dialog;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                Logger2.logTaggedDebug("BiometricViewUtil", "showBiometricDisabledDialog PositiveButton listener");
                messageDialogFragment.dismiss();
                // Below Android 12, the generic security settings screen opens. From Android 12
                // on, the biometric enrollment screen opens with an allowed-authenticators extra.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    activity.startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
                    activity.finish();
                } else {
                    Intent intent = new Intent("android.settings.BIOMETRIC_ENROLL");
                    intent.putExtra("android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED", 32783);
                    activity.startActivity(intent);
                }
                activity.finish();
                return;
            default:
                Logger2.logTaggedDebug("BiometricViewUtil", "showBiometricEnabledDialog PositiveButton listener");
                messageDialogFragment.dismiss();
                activity.finish();
                return;
        }
    }
}
