/*
 * Handles two reset-password actions of LoginFragment, chosen by kind. Kind 0 switches the screen
 * to the reset-password view. It marks the ForgotPasswordEvent timestamp, clears errors, shows the
 * logo and the reset button, and relabels cancel as the login button. It also hides the password,
 * login, forgot-password and resend widgets and stops Wi-Fi polling. Any other kind hides the
 * keyboard, URL-encodes the username as UTF-8, and posts the reset through GraniteRestFacade with
 * the current language tag and a new SessionManager.
 */
package app.login;

import android.text.Editable;
import android.util.Patterns;
import android.view.View;

import com.honeywell.android.lyric.R;

import analytics.events.ForgotPasswordEvent;

import app.context.AppContext;
import util.KeyboardUtils;

import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.SessionManager;

import logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginFragment fragment;

    public ResetPasswordClickListener(LoginFragment loginFragment, int i) {
        this.kind = i;
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginFragment loginFragment = this.fragment;
        switch (this.kind) {
            case 0:
                int i = LoginFragment.DEFAULT_FLAG;
                ForgotPasswordEvent.getInstance().markTimestamp();
                loginFragment.resetErrorState();
                loginFragment.logoShown = true;
                loginFragment.logoFrame.setVisibility(View.VISIBLE);
                loginFragment.resetPasswordButton.setVisibility(View.VISIBLE);
                // The button is relabelled here because the same button is reused for other text
                // elsewhere.
                loginFragment.resetPasswordButton.setText(loginFragment.getString(R.string.login_fragment_reset));
                Editable userName = loginFragment.userNameField.getText();
                Objects.requireNonNull(userName);
                // Enabled from the current username, so a valid email already typed can be
                // submitted at once; LoginFieldTextWatcher updates this as the text changes.
                loginFragment.resetPasswordButton.setEnabled(Patterns.EMAIL_ADDRESS.matcher(userName).matches());
                // Cancel now leads back to sign-in; the cancel path in LoginButtonClickListener
                // restores the password form.
                loginFragment.cancelButton.setText(loginFragment.getString(R.string.login_fragment_login_button));
                loginFragment.passwordField.setVisibility(View.GONE);
                loginFragment.loginButton.setVisibility(View.GONE);
                loginFragment.forgotPasswordButton.setVisibility(View.GONE);
                loginFragment.resendPasswordIntro.setVisibility(View.GONE);
                loginFragment.resendPasswordIntroMsg.setVisibility(View.GONE);
                loginFragment.resendPasswordCaution.setVisibility(View.GONE);
                loginFragment.resendMailText.setVisibility(View.GONE);
                loginFragment.stopWifiPolling();
                return;
            default:
                int i2 = LoginFragment.DEFAULT_FLAG;
                KeyboardUtils.hideKeyboard(loginFragment.getActivity());
                try {
                    Editable text = loginFragment.userNameField.getText();
                    Objects.requireNonNull(text);
                    String encode = URLEncoder.encode(text.toString(), "utf-8");
                    SessionManager sessionManager = new SessionManager();
                    GraniteRestFacade restFacade = new GraniteRestFacade();
                    // The shared RestClientConfig network context is set to the application
                    // context before the request is posted.
                    RestClientConfig.getInstance().mNetworkContext = AppContext.instance.getContext();
                    restFacade.postResetPassword(encode, Logger2.getLanguageTag(), sessionManager);
                } catch (UnsupportedEncodingException e) {
                    Logger2.logError("Exception", "UnsupportedEncodingException", e);
                }
        }
    }
}
