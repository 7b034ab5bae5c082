package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.view.View;

import com.honeywell.android.lyric.R;

import app.login.LoginFragment;
import colors.ColorResolver;

/**
 * Project class under a shrunk name: the focus listener of a screen's text fields; kind names the
 * screen.
 * <ul>
 *   <li>2: LoginFragment's user name and password fields. When the user name field loses focus it
 *       is tinted red unless its text is empty or an e-mail address (LoginFragment.isEmailValid),
 *       white otherwise; as for typing, not in the DIY flow, nor while the form is hidden or the
 *       fragment detached.</li>
 * </ul>
 */
public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FieldFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        LoginFragment fragment = (LoginFragment) this.target;
        if (hasFocus || view != fragment.userNameField) {
            return;
        }
        if (!fragment.isFromDiy && fragment.areFieldsVisible() && fragment.isAdded()) {
            boolean valid = LoginFragment.isEmailValid(fragment, String.valueOf(fragment.userNameField.getText()));
            view.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(fragment.requireActivity(), valid ? R.color.white : R.color.red)));
        }
    }
}
