package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;

import alerts4.EmailContactFragment;
import app.activityhistory.InviteUserFragment;
import app.biometric.SecurityPinFragment;
import app.caspian.settings.InviteEmailFragment;
import app.diy.storm.DateCodeFragment;
import app.settings2.InviteUsersFragment;
import app.ui.progress.ProgressDialogs;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity;
import elletia.DiyZwavePinFragment;
import renmevex.ContractorInvitationEmailFragment;

/**
 * Project class under a shrunk name: the text watcher of several screens' input fields; its kind
 * picks the screen, and every edit is handled once the text has changed.
 * <ul>
 *   <li>5, 11: the Wi-Fi password screens (app.solratec and app.nordenia ResetWifiPasswordFragment):
 *       the connect button, hidden at first, shows once a password is typed.</li>
 *   <li>6: DiyZwavePinFragment: Done is enabled once the five-digit Z-Wave device PIN is
 *       typed.</li>
 *   <li>7: ContractorInvitationEmailFragment: the buttons are refreshed, so Send follows
 *       getNextButtonEnabled (all three fields filled).</li>
 *   <li>8: DateCodeFragment: one dot per digit typed; four digits are checked against the date
 *       code that the device reported.</li>
 *   <li>10, 12, 15, 18: the invite e-mail screens: an edit hides the invalid-address error and its
 *       highlight; where the screen has a send button, it is enabled while the field holds
 *       text.</li>
 *   <li>14: SecurityPinFragment: one dot per digit typed; the fourth digit creates, confirms or
 *       verifies the PIN, as the screen type says.</li>
 * </ul>
 */
public final class FieldTextWatcher implements TextWatcher {

    /** Digits of a security PIN and of a date code. */
    private static final int PIN_LENGTH = 4;
    /** Digits of a Z-Wave device PIN (the first block of its DSK). */
    private static final int ZWAVE_PIN_LENGTH = 5;

    public final int a;
    public final Object b;

    public FieldTextWatcher(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable == null ? "" : editable.toString();
        switch (this.a) {
            case 5: {
                app.solratec.ResetWifiPasswordFragment fragment = (app.solratec.ResetWifiPasswordFragment) this.b;
                fragment.resetButton.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                break;
            }
            case 11: {
                app.nordenia.ResetWifiPasswordFragment fragment = (app.nordenia.ResetWifiPasswordFragment) this.b;
                fragment.connect.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                break;
            }
            case 6: {
                DiyZwavePinFragment fragment = (DiyZwavePinFragment) this.b;
                fragment.nextEnabled = text.trim().length() == ZWAVE_PIN_LENGTH;
                fragment.updateActivityUI();
                break;
            }
            case 7:
                ((ContractorInvitationEmailFragment) this.b).updateActivityUI();
                break;
            case 8:
                onDateCodeChanged((DateCodeFragment) this.b, text);
                break;
            case 10: {
                InviteUserFragment fragment = (InviteUserFragment) this.b;
                if (fragment.errorText != null) {
                    fragment.errorText.setVisibility(View.GONE);
                }
                fragment.emailEdit.setHighlightError(false);
                fragment.sendButton.setEnabled(!TextUtils.isEmpty(text.trim()));
                break;
            }
            case 12: {
                EmailContactFragment fragment = (EmailContactFragment) this.b;
                if (fragment.errorText != null) {
                    fragment.errorText.setVisibility(View.GONE);
                }
                fragment.emailInput.setHighlightError(false);
                break;
            }
            case 14:
                onSecurityPinChanged((SecurityPinFragment) this.b, text);
                break;
            case 15: {
                InviteUsersFragment fragment = (InviteUsersFragment) this.b;
                if (fragment.mErrorText != null) {
                    fragment.mErrorText.setVisibility(View.GONE);
                }
                if (fragment.mEmailEditText != null) {
                    fragment.mEmailEditText.setHighlightError(false);
                }
                if (fragment.mSendButton != null) {
                    fragment.mSendButton.setEnabled(!TextUtils.isEmpty(text.trim()));
                }
                break;
            }
            case 18: {
                InviteEmailFragment fragment = (InviteEmailFragment) this.b;
                if (fragment.invalidEmailError != null) {
                    fragment.invalidEmailError.setVisibility(View.GONE);
                }
                if (fragment.emailInput != null) {
                    fragment.emailInput.setHighlightError(false);
                }
                break;
            }
            default:
                break;
        }
    }

    /** Fills the first count dots and empties the others. */
    private static void showDots(int count, ImageView... dots) {
        for (int i = 0; i < dots.length; i++) {
            if (dots[i] != null) {
                dots[i].setBackgroundResource(i < count ? R.drawable.page_indicator_dot_selected
                        : R.drawable.page_indicator_dot_unselected);
            }
        }
    }

    private static void onDateCodeChanged(DateCodeFragment fragment, String text) {
        showDots(text.length(), fragment.pinView1, fragment.pinView2, fragment.pinView3, fragment.pinView4);
        if (text.length() < PIN_LENGTH) {
            return;
        }
        if (text.equals(fragment.pendingValue)) {
            fragment.advanceToNextStep();
            return;
        }
        // A wrong code turns the dots red; the field is emptied a second later for a new try.
        ImageView[] dots = {fragment.pinView1, fragment.pinView2, fragment.pinView3, fragment.pinView4};
        for (ImageView dot : dots) {
            if (dot != null) {
                dot.setBackgroundResource(R.drawable.pin_red_circle);
            }
        }
        if (fragment.mainHandler != null && fragment.pinEditBox != null) {
            fragment.mainHandler.postDelayed(() -> fragment.pinEditBox.setText(""), 1000L);
        }
    }

    private static void onSecurityPinChanged(SecurityPinFragment fragment, String text) {
        showDots(text.length(), fragment.getPinDot1(), fragment.getPinDot2(), fragment.getPinDot3(), fragment.getPinDot4());
        if (text.length() < PIN_LENGTH) {
            fragment.setPinComplete(false);
            return;
        }
        if (fragment.getPinComplete()) {
            return;
        }
        fragment.setPinComplete(true);
        switch (fragment.getScreenType()) {
            case 10001:
                // The PIN just created is kept; the same field now asks for it again.
                fragment.setPin(text);
                fragment.setScreenType(10002);
                SecurityPinActivity.screenType = 10002;
                fragment.setPinComplete(false);
                fragment.clearFldText(fragment.getPinEditBox());
                break;
            case 10002:
                if (text.equals(fragment.getPin())) {
                    ProgressDialogs.show(fragment.getContext(), fragment.getString(R.string.loading), false);
                    fragment.createPin(ProgressDialogs.encodePin(text));
                } else {
                    fragment.setPinComplete(false);
                    fragment.showPinError();
                }
                break;
            default:
                // 10003, 10004 and 10005 verify the PIN typed.
                fragment.setPin(text);
                ProgressDialogs.show(fragment.getContext(), fragment.getString(R.string.loading), false);
                fragment.verifyPin(ProgressDialogs.encodePin(text));
                break;
        }
    }
}
