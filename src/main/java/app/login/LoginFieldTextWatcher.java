/*
 * Validates the login inputs as they are typed, with kind choosing the rules. Both kinds act only
 * when the screen is not from the DIY flow and the fragment is added. While the fields are
 * visible, the login button stays enabled only when the username matches Patterns.EMAIL_ADDRESS.
 * Kind 0 also requires the changed text to be non-empty, and other kinds require a non-empty
 * password. Kinds other than 0 also tint the username background red before each edit and white
 * when LoginFragment.isEmailValid accepts the new text. In the reset-password view they enable the
 * reset button only for a valid email.
 */
package app.login;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;

import com.honeywell.android.lyric.R;

import colors.ColorResolver;
import compat.ColorResources;

import java.util.Objects;

public final class LoginFieldTextWatcher implements TextWatcher {
    public final int kind;
    public final LoginFragment fragment;

    public LoginFieldTextWatcher(LoginFragment loginFragment, int i) {
        this.kind = i;
        this.fragment = loginFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Kind 0 does nothing before a change.
        switch (this.kind) {
            case 0:
                return;
            default:
                View view = this.fragment.userNameField;
                Object lock = ColorResources.lock;
                // The red tint is applied before every edit and is turned back to white in
                // onTextChanged only if the new text passes isEmailValid, so the field stays red
                // until then.
                view.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(this.fragment.requireActivity(), R.color.red)));
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        LoginFragment loginFragment = this.fragment;
        // Starts true and is cleared when either the password or the username check fails.
        boolean enabled = true;
        switch (this.kind) {
            case 0: {
                String input = charSequence.toString();
                // Guards skip the DIY flow, hidden fields and a detached fragment; requireActivity
                // would throw when the fragment is not added.
                if (!loginFragment.isFromDiy && loginFragment.areFieldsVisible() && loginFragment.isAdded()) {
                    if (!input.isEmpty()) {
                        Editable userName = loginFragment.userNameField.getText();
                        // requireNonNull throws a NullPointerException rather than letting the
                        // matcher receive null.
                        Objects.requireNonNull(userName);
                        if (Patterns.EMAIL_ADDRESS.matcher(userName).matches()) {
                            if (Patterns.EMAIL_ADDRESS.matcher(loginFragment.userNameField.getText()).matches()) {
                                loginFragment.loginButton.setEnabled(true);
                            }
                            return;
                        }
                    }
                    loginFragment.loginButton.setEnabled(false);
                }
                return;
            }
            default: {
                String input = charSequence.toString();
                if (!loginFragment.isFromDiy && loginFragment.areFieldsVisible() && loginFragment.isAdded()) {
                    if (LoginFragment.isEmailValid(loginFragment, input)) {
                        View view = loginFragment.userNameField;
                        Object lock = ColorResources.lock;
                        view.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(loginFragment.requireActivity(), R.color.white)));
                    }
                    View view3 = loginFragment.loginButton;
                    Editable password = loginFragment.passwordField.getText();
                    Objects.requireNonNull(password);
                    if (!password.toString().isEmpty()) {
                        Editable userName = loginFragment.userNameField.getText();
                        Objects.requireNonNull(userName);
                        if (!Patterns.EMAIL_ADDRESS.matcher(userName).matches()) {
                            enabled = false;
                        }
                    } else {
                        enabled = false;
                    }
                    view3.setEnabled(enabled);
                } else if (!loginFragment.isFromDiy
                        && (loginFragment.userNameField.getVisibility() == View.VISIBLE && loginFragment.resetPasswordButton.getVisibility() == View.VISIBLE)
                        && loginFragment.isAdded()) {
                    if (LoginFragment.isEmailValid(loginFragment, input)) {
                        View view2 = loginFragment.userNameField;
                        Object lock = ColorResources.lock;
                        view2.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(loginFragment.requireActivity(), R.color.white)));
                    }
                    Editable userName = loginFragment.userNameField.getText();
                    Objects.requireNonNull(userName);
                    if (Patterns.EMAIL_ADDRESS.matcher(userName).matches()) {
                        loginFragment.resetPasswordButton.setEnabled(true);
                    } else {
                        loginFragment.resetPasswordButton.setEnabled(false);
                    }
                }
            }
        }
    }
}
