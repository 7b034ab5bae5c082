/*
 * DIY step screen with the network name, a password field and a show-password checkbox. The
 * checkbox listener is a CheckChangeDispatcher built with code 9, and passwordCheckChanged is the
 * static entry into the private handler, which switches the field between masked and plain text
 * through updatePasswordInputType. getNextButtonEnabled reports true only while the field holds
 * text, and the keyboard is hidden as the view is torn down.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.isu.CheckChangeDispatcher;
import util.KeyboardUtils;

/**
 * Lets the user enter the Wi-Fi password, optionally shown in plain text.
 */

public class WifiPasswordFragment extends DiyStepFragment {
    public LyricTextView mNetworkNameTxtView;
    public LyricEditText mEditWifiPassword;
    protected CheckBox mShowPasswordCheckBox;
    /**
     * Both listeners are created with the fragment and attached to views in initUI.
     */
    private CompoundButton.OnCheckedChangeListener mOnPasswordCheckedChange = new CheckChangeDispatcher(9, this);
    private TextWatcher mPasswordEditTextWatcher = new PasswordTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base fragment's setup runs first, before this screen sets its title and inflates its
        // own layout.
        super.onCreateView(inflater, container, savedInstanceState);

        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.wld_diy_connect));

        View view = inflater.inflate(R.layout.wld_diy_wifi_password_layout, container, false);

        initUI(view);
        return view;
    }

    public void initUI(View view) {
        mNetworkNameTxtView = view.findViewById(R.id.wld_wifi_name);
        mEditWifiPassword = view.findViewById(R.id.wifi_password);

        setHeaderProperties(new HeaderProperties(getString(R.string.fragment_diy_connect_password_subtitle), "", false));

        mShowPasswordCheckBox = (CheckBox) view.findViewById(R.id.fragment_diy_connect_password_checkbox);
        // The box is cleared before its listener is attached, so this reset never reaches
        // updatePasswordInputType. The field's starting mask comes from the layout.
        mShowPasswordCheckBox.setChecked(false);
        mShowPasswordCheckBox.setOnCheckedChangeListener(mOnPasswordCheckedChange);

        mEditWifiPassword.addTextChangedListener(mPasswordEditTextWatcher);
    }


    @Override
    public void onDestroyView() {
        // The keyboard is hidden before super tears the view down, while the activity is still
        // reachable.
        KeyboardUtils.hideKeyboard(getActivity());
        super.onDestroyView();
    }

    public void updatePasswordInputType(final boolean isEnabled) {
        // Calls that arrive before initUI has bound the field do nothing.
        if (mEditWifiPassword == null) {
            return;
        }

        // Unchecked masks every character. Checked uses HideReturnsTransformationMethod, which
        // shows the text plainly.
        if (!isEnabled) {
            mEditWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mEditWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // keep cursor position
        if (mEditWifiPassword.getText() != null) {
            // Puts the cursor after the last character, for example at index 8 for an 8-character
            // password.
            mEditWifiPassword.setSelection(mEditWifiPassword.getText().length());
        }
    }

    private void onPasswordCheckChanged(CompoundButton view, boolean isChecked) {
        updatePasswordInputType(isChecked);
    }

    public static void passwordCheckChanged(WifiPasswordFragment fragment, CompoundButton view, boolean isChecked) {
        fragment.onPasswordCheckChanged(view, isChecked);
    }

    @Override
    public boolean getNextButtonEnabled() {
        // Next stays disabled until initUI has bound the field.
        if (mEditWifiPassword == null) {
            return false;
        } else {
            // Only emptiness is checked, so a single space is enough to enable Next.
            return !TextUtils.isEmpty(mEditWifiPassword.getText().toString());
        }
    }
}
