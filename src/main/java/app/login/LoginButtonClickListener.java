/*
 * Handles three LoginFragment buttons with one class, chosen by kind: 0 is login, 1 launches
 * AccountMigrationActivity through diyResultLauncher, and any other value is cancel. Login sets
 * the mode to LOGIN and calls attemptLogin. It records the welcome-screen analytics only when the
 * input fields are hidden. Cancel always clears both fields, then picks one of four outcomes.
 * These depend on whether the screen came from the DIY flow and whether areFieldsVisible() is
 * true: finish the activity, restore the sign-in form, return to the welcome view, or show the
 * login form.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.login.AccountMigrationActivity;

import analytics.events.WelcomeAction;
import analytics.events.WelcomeKey;
import analytics.events.WelcomeScreenEvent;

import util.KeyboardUtils;

public final class LoginButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginFragment fragment;

    public LoginButtonClickListener(LoginFragment loginFragment, int i) {
        this.kind = i;
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginFragment loginFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // The mode is set before attemptLogin, so the fragment knows the sign-in flow is
                // active.
                loginFragment.mode = LoginAction.LOGIN;
                // With the fields already shown, the tap submits the form directly, without
                // welcome analytics.
                if (loginFragment.areFieldsVisible()) {
                    loginFragment.attemptLogin();
                    return;
                }
                WelcomeScreenEvent welcomeScreenEvent = WelcomeScreenEvent.getInstance();
                String action = WelcomeAction.LOGIN.toString();
                welcomeScreenEvent.tags.put(WelcomeKey.BUTTONCLICKED, action);
                welcomeScreenEvent.recordDurationAndSend();
                loginFragment.attemptLogin();
                return;
            case 1:
                loginFragment.diyResultLauncher.launch(new Intent(loginFragment.getContext(), AccountMigrationActivity.class));
                return;
            default:
                // Both fields are cleared on every cancel path, including the one that finishes
                // the activity.
                loginFragment.userNameField.setText("");
                loginFragment.passwordField.setText("");
                if (loginFragment.isFromDiy) {
                    if (loginFragment.areFieldsVisible()) {
                        // In the DIY flow with the fields showing, cancel leaves the screen with
                        // result 0.
                        loginFragment.finishActivity();
                        loginFragment.requireActivity().setResult(0);
                        return;
                    }
                    // In the DIY flow with the fields hidden, such as the reset-password view,
                    // this brings back the password field and the login and forgot-password
                    // buttons. It also relabels cancel and hides the reset-password widgets.
                    KeyboardUtils.hideKeyboard(loginFragment.getActivity());
                    // The reset-password view sets this to true, so it is cleared when leaving it.
                    loginFragment.logoShown = false;
                    loginFragment.logoFrame.setVisibility(View.VISIBLE);
                    loginFragment.passwordField.setVisibility(View.VISIBLE);
                    loginFragment.loginButton.setVisibility(View.VISIBLE);
                    loginFragment.forgotPasswordButton.setVisibility(View.VISIBLE);
                    loginFragment.cancelButton.setText(loginFragment.getString(R.string.fragment_one_touch_activation_dialog_cancel));
                    // The DIY branch stops Wi-Fi polling, while the non-DIY welcome branch below
                    // starts it.
                    loginFragment.stopWifiPolling();
                    loginFragment.resetPasswordButton.setVisibility(View.GONE);
                    loginFragment.resendPasswordIntro.setVisibility(View.GONE);
                    loginFragment.resendPasswordIntroMsg.setVisibility(View.GONE);
                    loginFragment.resendPasswordCaution.setVisibility(View.GONE);
                    loginFragment.resendMailText.setVisibility(View.GONE);
                } else if (loginFragment.areFieldsVisible()) {
                    KeyboardUtils.hideKeyboard(loginFragment.getActivity());
                    loginFragment.resetErrorState();
                    loginFragment.logoShown = false;
                    loginFragment.logoFrame.setVisibility(View.VISIBLE);
                    loginFragment.loginButton.setVisibility(View.VISIBLE);
                    // Re-enabled because LoginFieldTextWatcher may have disabled it while text was
                    // being edited.
                    loginFragment.loginButton.setEnabled(true);
                    loginFragment.createAccountButton.setVisibility(View.VISIBLE);
                    loginFragment.startWifiPolling();
                    loginFragment.userNameField.setVisibility(View.GONE);
                    loginFragment.passwordField.setVisibility(View.GONE);
                    loginFragment.forgotPasswordButton.setVisibility(View.GONE);
                    loginFragment.resetPasswordButton.setVisibility(View.GONE);
                    loginFragment.cancelButton.setVisibility(View.GONE);
                    loginFragment.resendPasswordIntro.setVisibility(View.GONE);
                    loginFragment.resendPasswordIntroMsg.setVisibility(View.GONE);
                    loginFragment.resendPasswordCaution.setVisibility(View.GONE);
                    loginFragment.resendMailText.setVisibility(View.GONE);
                } else {
                    // Outside the DIY flow with the fields hidden, cancel just shows the login
                    // form.
                    loginFragment.showLoginForm();
                }
        }
    }
}
