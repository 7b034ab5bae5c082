/*
 * Form step for adding a Wi-Fi network by hand: network name, a security-type spinner, and a
 * password field with a show-password checkbox. A type pick goes through
 * SecurityTypeSelectedListener into updateUI, which clears and hides the password for open types
 * and sets the length limit for the others. The listener also stores that type on mWifiNetwork. On
 * Next, onNextButtonClicked fills mWifiNetwork from the fields, checks it, and merges it into the
 * view logic's network list before advancing. initUI must run first, because it binds every view
 * and loads the supported types that spinner positions index into.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.wifi;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.isu.CheckChangeDispatcher;
import app.fenratia.TextInputFilter;
import app.wifi.model.SecurityType;
import app.wifi.model.SignalStrength;
import app.wifi.model.WifiNetwork;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiDiscoveryLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.LyricSpinnerAdapter;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import logging.Logger2;

import support.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class WifiAddNetworkFragment extends DiyStepFragment {
    /**
     * Length cap for every type whose server value does not contain "WEP".
     */
    private static final int WPA_PASSWORD_MAX_LIMIT = 63;
    /**
     * Length cap applied to types whose server value contains "WEP"; the LengthFilter refuses a
     * 27th character.
     */
    private static final int WPA_PASSWORD_MIN_LIMIT = 26;
    public LyricEditText mEditSSID;
    public LyricEditText mEditWifiPassword;
    public LyricTextView mNetworkNameTxtView;
    private LinearLayout mPasswordContainerLayout;
    public Spinner mSecuritySpinner;
    protected CheckBox mShowPasswordCheckBox;
    /**
     * Filled in across the screen: the spinner listener sets its security type, and
     * onNextButtonClicked sets its SSID, signal strength and password.
     */
    public WifiNetwork mWifiNetwork = new WifiNetwork();
    /**
     * Null until initUI runs. Spinner positions index into it, so its order must match the adapter
     * built from it.
     */
    List<SecurityType> mSupportedSecurityTypes = null;
    /**
     * Created at construction so that initUI can attach it to the show-password checkbox.
     */
    private CompoundButton.OnCheckedChangeListener mOnPasswordCheckedChange = new CheckChangeDispatcher(10, this);
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new SecurityTypeSelectedListener(this);

    /**
     * Static entry point that forwards a checkbox change to the instance handler.
     */
    public static void onPasswordCheckedChange(WifiAddNetworkFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.handlePasswordCheckedChange(button, isChecked);
    }

    private void handlePasswordCheckedChange(CompoundButton button, boolean isChecked) {
        updatePasswordInputType(isChecked);
    }

    private void addNewNetworkToWifiList() {
        // The cast requires this step to be paired with a WifiDiscoveryLogic.
        WifiDiscoveryLogic mViewLogic = (WifiDiscoveryLogic) this.mViewLogic;
        boolean isNetworkExists = false;
        List<WifiNetwork> masterList = mViewLogic.getWifiList();

        // SSIDs are matched ignoring case and the loop does not stop at the first match, so
        // entries named "Home" and "HOME" both get the new password and type.
        for (WifiNetwork network : masterList) {
            if (network.getSSID().equalsIgnoreCase(mWifiNetwork.getSSID())) {
                network.setPassword(mWifiNetwork.getPassword());
                network.setSecurityType(mWifiNetwork.getSecurityType());
                isNetworkExists = true;
            }
        }

        // The form's network is appended only when no entry matched; otherwise the updated entries
        // stand in for it.
        if (!isNetworkExists) {
            masterList.add(mWifiNetwork);
        }
        mViewLogic.updateWifiInfo(mWifiNetwork);
        // Sets a flag on the static shared setup state, where later steps can read it, marking
        // that this network was entered by hand.
        DiySetupState.mSharedInstance.isAddNewNetwork = true;

        navigateToNext();
    }

    /**
     * Static form of checkPasswordCharacters, taking its arguments in InputFilter.filter order.
     */
    public static CharSequence filterPasswordCharacters(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return checkPasswordCharacters(source, start, end, dest, dstart, dend);
    }

    private AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        return mOnItemSelectedListener;
    }

    /**
     * Keeps the list order, so label i is the display name of list.get(i). Needs an attached
     * context to read resources.
     */
    private List<String> getSupportedSecurityTypes(List<SecurityType> list) {
        List<String> securityTypes = new ArrayList<>();
        for (SecurityType type : list) {
            String displayName = getContext().getResources().getString(WifiSecurityUtil.getSecurityTypeResId(type));
            securityTypes.add(displayName);
        }
        return securityTypes;
    }

    // Rejects the input when any character cannot be encoded; null keeps it as typed
    private static CharSequence checkPasswordCharacters(CharSequence source, int start, int end, Spanned spanned, int dStart, int dEnd) {
        // Checks every new character in source between start and end. One character that cannot be
        // encoded, for example inside a pasted string, drops the whole inserted chunk, not just
        // that character.
        while (start < end) {
            String encodeChar = String.valueOf(source.charAt(start));
            if (!StringUtils.asciiEncoder.canEncode(encodeChar)) {
                return "";
            }
            start++;
        }
        return null;
    }

    private InputFilter[] setPasswordFilter(int maxLength) {
        // setFilters replaces any earlier filters, so each call resets both the length limit and
        // the character filter.
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength), new TextInputFilter(2)};
    }

    private void setUpAdapter() {
        LyricSpinnerAdapter adapter = new LyricSpinnerAdapter(getSupportedSecurityTypes(mSupportedSecurityTypes));
        mSecuritySpinner.setAdapter(adapter);
        // Selecting position 0 makes the first supported type the starting choice.
        mSecuritySpinner.setSelection(0);
    }

    public List<SecurityType> getSecurityTypeItemList() {
        return WifiSecurityUtil.getBleSupportedSecurityTypes();
    }

    public void initUI(View view) {
        mPasswordContainerLayout = (LinearLayout) view.findViewById(R.id.password_container);
        mEditWifiPassword = view.findViewById(R.id.password_edittext);
        mEditSSID = view.findViewById(R.id.network_name_edittext);
        mNetworkNameTxtView = view.findViewById(R.id.network_name_label);
        mShowPasswordCheckBox = view.findViewById(R.id.fragment_diy_connect_password_checkbox);
        // The box is cleared before its listener is attached, so this reset does not fire it.
        mShowPasswordCheckBox.setChecked(false);
        mShowPasswordCheckBox.setOnCheckedChangeListener(mOnPasswordCheckedChange);
        mSecuritySpinner = view.findViewById(R.id.security_type_spinner);
        mSecuritySpinner.setOnItemSelectedListener(getOnItemSelectedListener());
        // Must be loaded before setUpAdapter below, which iterates this list to build the spinner
        // labels.
        mSupportedSecurityTypes = getSecurityTypeItemList();
        // Assumes the host is a DiyBaseActivity; any other activity fails this cast.
        DiyBaseActivity activity = (DiyBaseActivity) getActivity();
        activity.setActionBarTitle(getString(R.string.diy_add_network));
        setUpAdapter();
    }

    public boolean isAddToBackStack() {
        return true;
    }

    /**
     * Checks only for non-empty text; the field's filters already bound its length and characters.
     */
    public boolean isWiFiPasswordValid() {
        return !TextUtils.isEmpty(mEditWifiPassword.getText().toString());
    }

    /**
     * Closes this form through the activity and always reports the press as handled.
     */
    public boolean onBackPressed() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.closeCurrentFragment();
        return true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mainView = inflater.inflate(R.layout.diy_add_network_layout, container, false);
        initUI(mainView);
        return mainView;
    }

    public void onDIYCanceled() {
        Logger2.info("onDIYCanceled()");
        super.onDIYCanceled();
        // After the base class's cancel handling, this form is closed as well.
        onBackPressed();
    }

    public boolean onNextButtonClicked() {
        boolean result = true;
        // The keyboard is hidden on every Next press, even when a check then fails.
        Preconditions.hideKeyboard(getActivity());
        if (!TextUtils.isEmpty(mEditSSID.getText().toString())) {
            boolean error = false;
            mWifiNetwork.setSSID(mEditSSID.getText().toString());
            mWifiNetwork.setSignalStrength(SignalStrength.GOOD);
            // OPEN and WPS_OPEN skip the password check. For any other type, a password is stored only
            // when one was entered.
            if (mWifiNetwork.getSecurityType() != SecurityType.OPEN
                    && mWifiNetwork.getSecurityType() != SecurityType.WPS_OPEN) {
                // For example, WPA with an empty field shows the toast and adds nothing, so the
                // screen does not advance.
                if (!isWiFiPasswordValid()) {
                    ToastUtils.showLongToast("Please enter valid password");
                    error = true;
                } else {
                    mWifiNetwork.setPassword(mEditWifiPassword.getText().toString());
                }
            }
            if (!error) {
                addNewNetworkToWifiList();
            } else {
                result = true;
            }
        } else {
            // With no SSID the toast is shown and mWifiNetwork is left untouched.
            ToastUtils.showLongToast(getString(R.string.error_enter_ssid));
        }
        return result;
    }

    public boolean onPreviousButtonClicked() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.closeCurrentFragment();
        return true;
    }

    /**
     * Unchecked masks the characters; checked shows them as typed.
     */
    public void updatePasswordInputType(boolean isChecked) {
        if (!isChecked) {
            mEditWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mEditWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    public void updateUI() {
        // The current checkbox state is applied first, so masking is correct even when the
        // position check below fails.
        boolean z = mShowPasswordCheckBox.isChecked();
        updatePasswordInputType(z);
        int position = mSecuritySpinner.getSelectedItemPosition();
        // getSelectedItemPosition returns -1 when nothing is selected; in that case only the
        // activity UI is refreshed.
        if (position >= 0) {
            SecurityType securityType = mSupportedSecurityTypes.get(position);
            int visibility = View.VISIBLE;
            // OPEN and WPS_OPEN hide the password area. INVISIBLE keeps its space in the layout.
            if (SecurityType.OPEN.equals(securityType) || SecurityType.WPS_OPEN.equals(securityType)) {
                visibility = View.INVISIBLE;
            }
            if (visibility == View.INVISIBLE) {
                // Clearing the text leaves no old password behind for an open type, and checking
                // the box turns masking off.
                mEditWifiPassword.setText("");
                mShowPasswordCheckBox.setChecked(true);
                updatePasswordInputType(true);
            } else
                mShowPasswordCheckBox.setChecked(false);
            // The limit is chosen from the server value: a type containing "WEP" gets 26
            // characters, and any other type gets 63.
            boolean isWEP = WifiSecurityUtil.getSecurityTypeServerValue(securityType).contains("WEP");
            mEditWifiPassword.setFilters(setPasswordFilter(isWEP ? WPA_PASSWORD_MIN_LIMIT : WPA_PASSWORD_MAX_LIMIT));
            mPasswordContainerLayout.setVisibility(visibility);
        }
        // Runs whether or not a position was selected.
        updateActivityUI();
    }
}
