package com.honeywell.granite.framework.diy.presentation.fragment.wifi;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.isu.CheckChangeDispatcher;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.dorvitix.DiyWifiType;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiDiscoveryLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.PasswordTextWatcher;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import logging.Logger2;
import support.Preconditions;

/**
 * Allows user to enter the password of the selected Wifi Network
 */
public class WifiPasswordFragment extends DiyStepFragment {


    // Widgets
    public LyricTextView mNetworkNameTxtView;
    /**
     * Public so WifiPasswordEditorActionListener can reach it.
     */
    public LyricEditText mEditWifiPassword;
    protected CheckBox mShowPasswordCheckBox;

    // Listeners
    // Handle password visibility.
    private CompoundButton.OnCheckedChangeListener mOnPasswordCheckedChange = new CheckChangeDispatcher(11, this);

    // Watches the password input.
    private TextWatcher mPasswordEditTextWatcher = new PasswordTextWatcher(this);

    // Password edittext action listener
    private TextView.OnEditorActionListener mEditActionListener = new WifiPasswordEditorActionListener(this);

    /**
     * Entry point used by the check-change dispatcher.
     */
    public static void handlePasswordCheckedChange(WifiPasswordFragment fragment, CompoundButton compoundButton,
            boolean isChecked) {
        fragment.onPasswordVisibilityChanged(compoundButton, isChecked);
    }

    /**
     * Checks if the current object can go to the next view
     *
     * @return true if it is possible to go to the next view
     */
    final boolean canGoToNext() {

        // The field is null until onCreateView has run, and then moving on is refused.
        if (mEditWifiPassword == null) {
            return false;
        }

        String password = mEditWifiPassword.getText().toString();
        // Any non-empty text passes, with no length or character rule. A single space, length 1,
        // is accepted.
        return !TextUtils.isEmpty(password);
    }

    /**
     * Initialize UI components of the fragment
     * @param view Reference to the current view.
     */
    private void initUI(final View view) {

        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.wld_diy_connect));
        // Subtitle only; the second text is empty.
        setHeaderProperties(new HeaderProperties(
                getString(R.string.fragment_diy_connect_password_subtitle),
                "",
                false));

        // Wifi network name
        mNetworkNameTxtView = (LyricTextView) view.findViewById(
                R.id.wld_wifi_name);

        // Edit text to enter wifi password
        mEditWifiPassword = (LyricEditText) view.findViewById(
                R.id.wifi_password);
        // Handle action
        mEditWifiPassword.setOnEditorActionListener(mEditActionListener);
        // DONE matches the action that WifiPasswordEditorActionListener accepts.
        mEditWifiPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditWifiPassword.requestFocus();

        // Password visibility checkbox.
        mShowPasswordCheckBox = (CheckBox) view.findViewById(
                R.id.fragment_diy_connect_password_checkbox);
        // Unchecked before the listener is attached, so this call does not trigger a visibility
        // change.
        mShowPasswordCheckBox.setChecked(false);
        mShowPasswordCheckBox.setOnCheckedChangeListener(mOnPasswordCheckedChange);

        // Register listener for password edit text.
        mEditWifiPassword.addTextChangedListener(mPasswordEditTextWatcher);

        // mUserSelectedHomeNetwork must already be set when this step opens, or this throws.
        mNetworkNameTxtView.setText("Network: " + DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID());
        updateActivityUI();
    }

    /**
     * Handles the visibility of the password
     *
     * @param compoundButton {@link CompoundButton} that initiated the event
     * @param isChecked checked flag
     */
    private void onPasswordVisibilityChanged(CompoundButton compoundButton, boolean isChecked) {
        updatePasswordInputType(isChecked);
    }

    /**
     * Update the text readability of password edit.
     * @param isVisible Flag indicates if the text should be readable or not.
     */
    private void updatePasswordInputType(final boolean isVisible) {

        // Null before the view is created; nothing to update then.
        if (mEditWifiPassword == null) {
            return;
        }

        // Unchecked masks the text. Checked shows it as typed.
        if (!isVisible) {
            mEditWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mEditWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // Puts the cursor back at the end of the text after the display mode switches.
        if (mEditWifiPassword.getText() != null) {
            mEditWifiPassword.setSelection(mEditWifiPassword.getText().length());
        }
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    /**
     * Stores the entered password and moves to the next step
     */
    public void goToNext() {
        // Assumes the view exists. The editor listener calls this only after canGoToNext is true.
        String password = mEditWifiPassword.getText().toString();
        // The password is stored on the shared setup state before advancing, so later steps can
        // read it.
        DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.setPassword(password);
        super.onNextButtonClicked();
    }

    @Override
    public boolean onBackPressed() {
        // Back returns to the Wi-Fi list step instead of popping. Returning true consumes the
        // press even when detached.
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity())
                    .updateDetailPane(((WifiDiscoveryLogic) mViewLogic).getFragment(DiyWifiType.WIFI_LIST));
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.diy_wifi_password_layout, container, false);
        Logger2.info("DIYREG[DIYREGWifi-Connection]", "View -> Wifi password");

        this.initUI(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Hidden when the view goes, so the keyboard does not linger over the next step.
        Preconditions.hideKeyboard(getActivity());
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown on every resume; the field already has focus from initUI.
        Preconditions.showKeyboard(getContext(), mEditWifiPassword);
    }

}
