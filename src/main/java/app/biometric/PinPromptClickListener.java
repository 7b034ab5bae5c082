/*
 * A click listener for a SecurityPinFragment whose behavior is chosen by the action code given at
 * construction. Code 0 handles the forgot-PIN link: it hides the forgot-PIN error text, tags the
 * passcode event as forgotten, clears the seamless dashboard dialog preference, shows a logout
 * progress dialog and sends a ForgotPIN status. Any other code marks the MFA event cancelled,
 * sends it and finishes the host activity.
 */
package app.biometric;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import analytics.events.CreatePinEventKey;
import analytics.events.EnterPasscodeEvent;
import analytics.events.PasscodeResult;
import app.analytics6.MfaEvent;
import app.analytics6.TagValue;
import app.ui.progress.ProgressDialogs;

public final class PinPromptClickListener implements View.OnClickListener {
    public final int action;
    public final SecurityPinFragment fragment;

    public PinPromptClickListener(SecurityPinFragment securityPinFragment, int i) {
        this.action = i;
        this.fragment = securityPinFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        SecurityPinFragment pinFragment = fragment;
        switch (i) {
            case 0:
                // With code 0, a click on any view other than the forgot-PIN text does nothing.
                if (view.getId() == R.id.security_pin_forgot_pin_tv) {
                    View view2 = pinFragment.getForgotPinErrorText();
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                    }
                    EnterPasscodeEvent.getInstance().tags.put(CreatePinEventKey.END_STATE, PasscodeResult.Forgot.toString());
                    SharedPrefManager.getInstance().putBoolean2(false, "PREF_IS_SEAMLESS_DIALOG_FOR_DASHBOARD");
                    ProgressDialogs.show(pinFragment.getContext(), pinFragment.getString(R.string.progress_logout), false);
                    pinFragment.sendPinStatus("ForgotPIN");
                }
                break;
            default:
                MfaEvent.getInstance().setStatus(TagValue.CANCELLED);
                MfaEvent.getInstance().tagEvent();
                pinFragment.requireActivity().finish();
                break;
        }
    }
}
