/*
 * Handles the buttons of a PIN error dialog raised by SecurityPinFragment; only the positive
 * button acts. The retry type given at construction picks the path: type 0 clears the PIN field,
 * and types 1 to 3 either resend one PIN request through the fragment or give up. The attempt
 * counter is the static SecurityPinFragment.retryCount, shared by all instances and written under
 * a lock on SecurityPinFragment.defaultHolder. A count of 1 allows one retry; a higher count makes
 * the next press reset it to 1 instead. The dialog is dismissed on every path except an unknown
 * type.
 */
package app.biometric;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.honeywell.android.lyric.R;

import app.camera.overlay.MessageDialogFragment;
import app.lyric.LyricHelper;
import app.ui.progress.ProgressDialogs;
import logging.Logger;
import ui.dialog.DialogListener;

public final class RetryDialogHandler implements DialogListener {
    public final Activity activity;
    public final SecurityPinFragment pinFragment;
    public final MessageDialogFragment messageDialog;

    // 0 = no retry, 1 = create pin, 2 = pin status, 3 = verify pin
    public final int retryType;

    public RetryDialogHandler(int retryType, FragmentActivity activity, SecurityPinFragment securityPinFragment, MessageDialogFragment messageDialogFragment) {
        this.retryType = retryType;
        this.activity = activity;
        this.pinFragment = securityPinFragment;
        this.messageDialog = messageDialogFragment;
    }

    /**
     * Negative and neutral presses have no action in this handler.
     */
    @Override
    public final void doNegativeClick() {
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        // Each retry branch raises the counter before calling the fragment, so a second failure
        // takes the reset branch. For example, count 1 becomes 2 and createPin is resent; if that
        // fails, the next press resets the count to 1 and finishes the activity.
        Logger.log("c90.f", "PIN Api error dialog");
        int type = this.retryType;
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    // A count of 1 means the single retry is still unused, so it is spent here and
                    // the fragment's current PIN status is sent again.
                    if (SecurityPinFragment.retryCount == 1) {
                        Logger.log("c90.f", "Change pin status API called from retry dialog");
                        LyricHelper lyricHelper = SecurityPinFragment.defaultHolder;
                        // The new value is computed before taking the lock, so only the write
                        // itself is guarded.
                        int nextCount = SecurityPinFragment.retryCount + 1;
                        synchronized (lyricHelper) {
                            SecurityPinFragment.retryCount = nextCount;
                        }
                        SecurityPinFragment securityPinFragment = this.pinFragment;
                        ProgressDialogs.show(securityPinFragment.getContext(), securityPinFragment.getString(R.string.loading), false);
                        securityPinFragment.sendPinStatus(securityPinFragment.getPinStatus());
                    } else {
                        // The retry is already spent, so nothing is resent; resetting to 1 lets a
                        // later error dialog offer one retry again.
                        Logger.log("c90.f", "Retry count reset on pinStatus");
                        LyricHelper lyricHelper2 = SecurityPinFragment.defaultHolder;
                        synchronized (lyricHelper2) {
                            SecurityPinFragment.retryCount = 1;
                        }
                    }
                } else if (type == 3) {
                    int count = SecurityPinFragment.retryCount;
                    SecurityPinFragment securityPinFragment2 = this.pinFragment;
                    if (count == 1) {
                        Logger.log("c90.f", "Verify security pin disabled API called from retry dialog");
                        int nextCount = SecurityPinFragment.retryCount + 1;
                        LyricHelper lyricHelper3 = SecurityPinFragment.defaultHolder;
                        synchronized (lyricHelper3) {
                            SecurityPinFragment.retryCount = nextCount;
                        }
                        // The forgot-PIN error text is hidden before the verify request is resent;
                        // the view may be null.
                        View errorView = securityPinFragment2.getForgotPinErrorText();
                        if (errorView != null) {
                            errorView.setVisibility(View.GONE);
                        }
                        ProgressDialogs.show(securityPinFragment2.getContext(), securityPinFragment2.getString(R.string.loading), false);
                        // The entered PIN goes through ProgressDialogs.encodePin before verifyPin,
                        // the same way the create-pin retry sends it.
                        securityPinFragment2.verifyPin(ProgressDialogs.encodePin(securityPinFragment2.getPin()));
                    } else {
                        Logger.log("c90.f", "Retry count resetted on verify security pin disabled");
                        LyricHelper lyricHelper4 = SecurityPinFragment.defaultHolder;
                        synchronized (lyricHelper4) {
                            SecurityPinFragment.retryCount = 1;
                        }
                        // With no retry left, the entry box is cleared so the user types the PIN
                        // again.
                        TextView textView2 = securityPinFragment2.getPinEditBox();
                        if (textView2 != null) {
                            textView2.setText("");
                        }
                    }
                } else {
                    // An unknown type returns here, so the dialog is not dismissed.
                    return;
                }
            } else if (SecurityPinFragment.retryCount > 1) {
                LyricHelper lyricHelper5 = SecurityPinFragment.defaultHolder;
                synchronized (lyricHelper5) {
                    SecurityPinFragment.retryCount = 1;
                }
                Logger.log("c90.f", "Retry count reset on createPin");
                Activity activity = this.activity;
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                }
                Activity activity2 = this.activity;
                if (activity2 != null) {
                    activity2.finish();
                }
            } else {
                Logger.log("c90.f", "Create pin API called from retry dialog");
                LyricHelper lyricHelper6 = SecurityPinFragment.defaultHolder;
                int nextCount = SecurityPinFragment.retryCount + 1;
                synchronized (lyricHelper6) {
                    SecurityPinFragment.retryCount = nextCount;
                }
                SecurityPinFragment securityPinFragment3 = this.pinFragment;
                ProgressDialogs.show(securityPinFragment3.getContext(), securityPinFragment3.getString(R.string.loading), false);
                securityPinFragment3.createPin(ProgressDialogs.encodePin(securityPinFragment3.getPin()));
            }
        } else {
            Logger.log("c90.f", "Dialog no retry value block");
            TextView textView3 = this.pinFragment.getPinEditBox();
            if (textView3 != null) {
                textView3.setText("");
            }
        }
        // Reached by types 0 to 3, after their branch has run.
        this.messageDialog.dismissDialog();
    }
}
