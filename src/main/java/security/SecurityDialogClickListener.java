/*
 * Handles the three button clicks of a MessageDialogFragment, choosing the behaviour by an integer
 * type fixed at construction. A positive click closes the dialog for every type. Type 7 also
 * closes it on a negative click and logs on a neutral click. Type 11 closes the dialog and stores
 * the user's MFA choice as a boolean under the timestamp key: true for positive and false for
 * negative. It then reports that choice to MfaDisplayedEvent together with the current passcode
 * setting.
 */
package security;

import analytics2.MfaDisplayedEvent;

import app.camera.overlay.MessageDialogFragment;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import ui.dialog.DialogListener;

import renmevex.DismissListener;

import logging.Logger2;
import prefs.PreferenceManager2;

/**
 * A custom implementation of {@link DialogListener}.
 */
public final class SecurityDialogClickListener implements DialogListener {

    /**
     * Selects the dialog behaviour. doPositiveClick lists 0 to 12, and any other value still
     * reaches owner.dismiss().
     */
    public final int type;
    /**
     * This is the dialog that every dismiss call closes, and it is final, so one listener serves
     * exactly one dialog.
     */
    public final MessageDialogFragment owner;


    /**
     * Constructs a new {@code SecurityDialogClickListener}.
     */
    public SecurityDialogClickListener(final MessageDialogFragment owner, final int value) {
        // The value is not range-checked. An unlisted value such as 20 closes the dialog on a
        // positive click and does nothing on a negative or neutral click.
        this.type = value;
        this.owner = owner;
    }

    @Override
    public void doNeutralClick() {
        // A neutral click only logs, and only for type 7. owner.dismiss() is never called here.
        switch (type) {
            case 7:
                Logger2.logWarning("MyAccountSettingsFragment", "doNeutralClick");
                break;
            default:
                break;
        }
    }

    @Override
    public void doNegativeClick() {
        // Only types 7 and 11 react to a negative click, so for any other type the dialog stays
        // open after this method returns.
        switch (type) {
            case 7:
                owner.dismiss();
                break;
            case 11:
                Logger2.log("MFAHelper", "showMfaLoginDialog NegativeButton listener");
                owner.dismiss();
                // The choice is written through the shared PreferenceManager2 storage, so a
                // decline is kept after this dialog is gone.
                SharedPrefManager pref = PreferenceManager2.getInstance().storage;
                pref.putBoolean2(false, PreferenceManager2.getTimestampKey());
                // The passcode state is read at click time and sent with the declined flag, so the
                // event shows both the current passcode setting and the refusal.
                MfaDisplayedEvent.INSTANCE.updateMfaEnabledState(PreferenceManager2.getInstance().isPasscodeEnabled(), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void doPositiveClick() {
        // Each listed case and the default branch call owner.dismiss(), so a positive click closes
        // the dialog whatever the type. Cases 0, 1 and 11 add logging, and case 11 also stores a
        // value.
        switch (type) {
            case 0:
                Logger2.log("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "showLoggedOutDialog PositiveButton listener");
                owner.dismiss();
                break;
            case 1:
                Logger2.logInfo("[DIYREG-LocationNaming]", "View Action -> OK");
                owner.dismiss();
                break;
            case 2:
                owner.dismiss();
                break;
            case 3:
                owner.dismiss();
                break;
            case 4:
                owner.dismiss();
                break;
            case 5:
                owner.dismiss();
                break;
            case 6:
                owner.dismiss();
                break;
            case 7:
                owner.dismiss();
                break;
            case 8:
                owner.dismiss();
                break;
            case 9:
                owner.dismiss();
                break;
            case 10:
                owner.dismiss();
                break;
            case 11:
                owner.dismiss();
                // Unlike the negative branch, this one calls owner.dismiss() before logging.
                Logger2.log("MFAHelper", "showMfaLoginDialog PositiveButton listener");
                SharedPrefManager pref = PreferenceManager2.getInstance().storage;
                // This mirrors the negative branch with true, so the stored flag always holds the
                // user's latest answer to the type 11 dialog.
                pref.putBoolean2(true, PreferenceManager2.getTimestampKey());
                // The event receives true as the user's choice, paired with the passcode setting
                // read just before.
                MfaDisplayedEvent.INSTANCE.updateMfaEnabledState(PreferenceManager2.getInstance().isPasscodeEnabled(), true);
                break;
            case 12:
                owner.dismiss();
                break;
            default:
                owner.dismiss();
                break;
        }
    }

}
