/*
 * Abstract add-a-network screen: the user types an SSID, picks a security type from a spinner and
 * may enter a password, and Next merges the result into a list supplied by the subclass. initUI
 * wires the views and listeners and fills the spinner from getSecurityTypeItemList. Each spinner
 * selection runs updateUI, which shows or hides the password area, sets the show-password box and
 * installs length and character filters. mBleWifiNetwork is the one pending network, shared with
 * the selection listener that writes its security type. Subclasses supply getWifiList and
 * updateWifiNetwork, and a successful Next sets the shared isAddNewNetwork flag before closing the
 * screen.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.LyricSpinnerAdapter;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import logging.Logger2;
import support.Preconditions;
import app.wifi.model.SecurityType;
import app.wifi.model.SignalStrength;
import app.wifi.model.WifiNetwork;

import java.util.ArrayList;
import java.util.List;

public abstract class WifiConnectFragment extends DiyStepFragment {

    /**
     * Password length cap for every type whose server value does not contain WEP.
     */
    private static final int WPA_PASSWORD_MAX_LIMIT = 63;

    /**
     * Despite the name, this is used as the maximum password length when the server value contains
     * WEP.
     */
    private static final int WPA_PASSWORD_MIN_LIMIT = 26;

    private LinearLayout mPasswordContainerLayout;

    public Spinner mSecuritySpinner;

    public LyricTextView mNetworkNameTxtView;

    public LyricEditText mEditSSID;

    public LyricEditText mEditWifiPassword;

    protected CheckBox mShowPasswordCheckBox;

    /**
     * Created once in the constructor; when Next accepts an SSID that is not yet listed, this same
     * object is added to getWifiList.
     */
    public WifiNetwork mBleWifiNetwork;

    /**
     * Security types in spinner order; it stays null until initUI runs, so updateUI and the
     * selection listener depend on initUI having run first.
     */
    List<SecurityType> mSupportedSecurityTypes;

    private final CompoundButton.OnCheckedChangeListener mOnPasswordCheckedChange =
            (compoundButton, checked) -> {
                updatePasswordInputType(checked);
            };

    /**
     * Built at construction with this fragment, so the listener reads mSupportedSecurityTypes and
     * mBleWifiNetwork straight from it.
     */
    private final AdapterView.OnItemSelectedListener mOnItemSelectedListener = new SecurityTypeSelectedListener(this);

    public WifiConnectFragment() {
        mBleWifiNetwork = new WifiNetwork();
        mSupportedSecurityTypes = null;
    }

    private AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        return mOnItemSelectedListener;
    }

    /**
     * Maps each type to its display string through a resource id and keeps the input order, so
     * label positions match list indexes; requireContext means the fragment must be attached.
     */
    private List<String> getSupportedSecurityTypes(List<SecurityType> securityTypes) {
        List<String> types = new ArrayList<>();

        for (SecurityType securityType : securityTypes) {

            final int stringResId = WifiSecurityUtil.getSecurityTypeResId(securityType);
            final String securityTypeOption = requireContext().getResources().getString(stringResId);

            types.add(securityTypeOption);
        }

        return types;
    }

    public abstract List<WifiNetwork> getWifiList();

    /**
     * Band id stamped on the network at Next; subclasses may override the default of 1.
     */
    public int getBandId() {
        return 1;
    }

    public List<SecurityType> getSecurityTypeItemList() {
        return WifiSecurityUtil.getBleSupportedSecurityTypes();
    }

    public void initUI(View view) {
        mPasswordContainerLayout = (LinearLayout) view.findViewById(R.id.password_container);
        mEditWifiPassword = (LyricEditText) view.findViewById(R.id.password_edittext);
        mEditSSID = (LyricEditText) view.findViewById(R.id.network_name_edittext);
        mNetworkNameTxtView = (LyricTextView) view.findViewById(R.id.network_name_label);

        // The header and action-bar title are set only when the host is a DiyBaseActivity; other
        // hosts get neither.
        if (getActivity() instanceof DiyBaseActivity) {
            setHeaderProperties(new HeaderProperties(getString(R.string.fragment_diy_add_network), "", false));

            // Set title in the action bar.
            ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_connect_device_title));
        }
        Logger2.info("[DIYREG-CloudConnection]", "Screen -> Connect, ADD A NETWORK");
        // The checkbox is assigned before the spinner listener is attached, because updateUI reads
        // it on every selection.
        mShowPasswordCheckBox = view.findViewById(R.id.fragment_diy_connect_password_checkbox);
        mShowPasswordCheckBox.setChecked(false);
        mShowPasswordCheckBox.setOnCheckedChangeListener(mOnPasswordCheckedChange);

        mSecuritySpinner = (Spinner) view.findViewById(R.id.security_type_spinner);
        mSecuritySpinner.setOnItemSelectedListener(getOnItemSelectedListener());
        mSecuritySpinner.setOnTouchListener(new TouchDispatchListener(this, 0));

        // Must be loaded before setUpAdapter, which builds the spinner labels from this list.
        mSupportedSecurityTypes = getSecurityTypeItemList();
        setUpAdapter();
    }

    @Override
    public boolean isAddToBackStack() {
        return true;
    }

    /**
     * Checks that a Wi-Fi password was entered.
     *
     * @return true if the password field is not empty
     */
    public boolean isWiFiPasswordValid() {
        // Checks only for emptiness; length and character limits are applied while typing by the
        // filters set in updateUI.
        return !TextUtils.isEmpty(mEditWifiPassword.getText().toString());
    }

    @Override
    public boolean onBackPressed() {
        Logger2.info("[DIYREG-CloudConnection]", "Action -> Back");
        ((BaseActivity) requireActivity()).closeCurrentFragment();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.wld_diy_add_network_layout, container, false);
        initUI(view);
        // Clears the shared flag each time the view is built; it becomes true again only after a
        // successful Next.
        DiySetupState.mSharedInstance.isAddNewNetwork = false;
        return view;
    }

    @Override
    public void onDIYCanceled() {
        Logger2.info("[DIYREG-CloudConnection]", "Action -> Cancel DIY");
        super.onDIYCanceled();
        // After the base cancel handling, closes this screen the same way Back does.
        onBackPressed();
    }

    @Override
    public boolean onNextButtonClicked() {
        Logger2.info("[DIYREG-CloudConnection]", "Action -> Next");
        boolean invalid = false;
        Preconditions.hideKeyboard(getActivity());

        // With an empty SSID nothing is saved; only an error toast is shown and the screen stays
        // open.
        if (!TextUtils.isEmpty(mEditSSID.getText().toString())) {
            mBleWifiNetwork.setSSID(mEditSSID.getText().toString());
            // Typed networks always get GOOD signal strength and the band from getBandId.
            mBleWifiNetwork.setSignalStrength(SignalStrength.GOOD);
            int bandId = getBandId();
            mBleWifiNetwork.setBandId(bandId);

            // Every type except OPEN and WPS_OPEN requires a non-empty password before the network is accepted.
            if (mBleWifiNetwork.getSecurityType() != SecurityType.OPEN
                    && mBleWifiNetwork.getSecurityType() != SecurityType.WPS_OPEN) {
                // For example, a WPA type with an empty field sets invalid, so nothing below runs
                // and the screen stays open for correction.
                if (!isWiFiPasswordValid()) {
                    ToastUtils.showLongToast("Please enter valid password");
                    Logger2.warn("[DIYREG-CloudConnection]", "Action Cancelled -> Invalid password");

                    invalid = true;
                } else {
                    mBleWifiNetwork.setPassword(mEditWifiPassword.getText().toString());
                }

            }

            if (!invalid) {
                boolean isUpdated = false;
                List<WifiNetwork> wifiList = getWifiList();
                // SSIDs match case-insensitively and every match is updated, so typing "home" when
                // the list holds "Home" refreshes that entry's password and type without adding a
                // second entry.
                for (WifiNetwork desiredNetwork : wifiList) {
                    if (desiredNetwork.getSSID().equalsIgnoreCase(mBleWifiNetwork.getSSID())) {
                        desiredNetwork.setPassword(mBleWifiNetwork.getPassword());
                        desiredNetwork.setSecurityType(mBleWifiNetwork.getSecurityType());
                        isUpdated = true;
                    }
                }
                // Only an SSID with no match is appended, and what is appended is the pending
                // object itself.
                if (!isUpdated) {
                    wifiList.add(mBleWifiNetwork);
                }

                // Runs after the list is merged, so an implementation that reads getWifiList sees
                // the change.
                updateWifiNetwork();

                DiySetupState.mSharedInstance.isAddNewNetwork = true;
                Logger2.info("[DIYREG-CloudConnection]", "Added network successfully, navigating to network selection screen");
                Logger2.logSsid(mBleWifiNetwork.getSSID());
                // Closes this screen only on success.
                onPreviousButtonClicked();
            }

        } else {
            Logger2.warn("[DIYREG-CloudConnection]", "Action Cancelled -> Invalid SSID");
            ToastUtils.showLongToast(getString(R.string.error_enter_ssid));
        }

        // The click is consumed also when the input is rejected.
        return true;
    }

    @Override
    public boolean onPreviousButtonClicked() {
        Logger2.info("[DIYREG-CloudConnection]", "Action -> Back");
        ((BaseActivity) requireActivity()).closeCurrentFragment();
        return true;
    }

    public abstract void updateWifiNetwork();

    /**
     * Checked shows the password as plain text; unchecked masks it.
     */
    public void updatePasswordInputType(boolean checked) {

        if (checked) {
            mEditWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEditWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    public void updateUI() {
        updatePasswordInputType(mShowPasswordCheckBox.isChecked());

        // A position below zero means nothing is selected; in that case only the input type and
        // the activity UI are refreshed.
        int selection = mSecuritySpinner.getSelectedItemPosition();

        if (selection >= 0) {
            final SecurityType selectedSecurityType = mSupportedSecurityTypes.get(selection);
            int visibility = View.VISIBLE;

            if (SecurityType.OPEN.equals(selectedSecurityType) || SecurityType.WPS_OPEN.equals(selectedSecurityType)) {
                visibility = View.INVISIBLE;
            }

            // Open types clear any typed password and force the box checked. The explicit
            // updatePasswordInputType call applies plain text even when the box was already
            // checked and no change event fires.
            if (View.INVISIBLE == visibility) {
                mEditWifiPassword.setText("");
                mShowPasswordCheckBox.setChecked(true);
                updatePasswordInputType(true);
            } else {
                mShowPasswordCheckBox.setChecked(false);
            }

            final String securityType = WifiSecurityUtil.getSecurityTypeServerValue(selectedSecurityType);
            // Example: a type whose server value contains WEP gets a 26-character cap, and all
            // other types get 63.
            int passwordMax = securityType.contains("WEP") ? WPA_PASSWORD_MIN_LIMIT : WPA_PASSWORD_MAX_LIMIT;
            // Each call replaces the earlier pair of filters, so the cap follows the latest
            // selection.
            mEditWifiPassword.setFilters(setPasswordFilter(passwordMax));

            mPasswordContainerLayout.setVisibility(visibility);
        }

        updateActivityUI();
    }

    /**
     * Returns false so the spinner still receives the touch and opens its list.
     */
    public static boolean onFragmentTouch(WifiConnectFragment fragment, View view, MotionEvent event) {
        Preconditions.hideKeyboard(fragment.getActivity());
        return false;
    }

    /**
     * Has the same effect as the mOnPasswordCheckedChange lambda and is reached through the static
     * onPasswordCheckedChange.
     */
    private void handlePasswordCheckedChange(CompoundButton compoundButton, boolean checked) {
        updatePasswordInputType(checked);
    }

    public static void onPasswordCheckedChange(WifiConnectFragment fragment, CompoundButton compoundButton, boolean checked) {
        fragment.handlePasswordCheckedChange(compoundButton, checked);
    }

    private static CharSequence filterPassword(CharSequence source, int start, int end, Spanned dest,
                                               int dstart, int dend) {
        // One inserted character that asciiEncoder cannot encode rejects the whole insertion
        // through an empty replacement, so pasting "ab" followed by such a character inserts
        // nothing.
        for (int inputIndex = start; inputIndex < end; inputIndex++) {
            String character = String.valueOf(source.charAt(inputIndex));

            if (!StringUtils.asciiEncoder.canEncode(character)) {
                return "";
            }
        }

        // Null tells the framework to keep the inserted text unchanged.
        return null;
    }

    public static CharSequence filterPasswordInput(CharSequence source, int start, int end, Spanned dest,
                                                   int dstart, int dend) {
        return filterPassword(source, start, end, dest, dstart, dend);
    }

    private InputFilter[] setPasswordFilter(int maxLength) {
        InputFilter[] filters;

        // password size validation based on security type
        InputFilter.LengthFilter passwordLengthFilter = new InputFilter.LengthFilter(maxLength);
        // Both filters run on every edit, with the length filter first in the array.
        InputFilter passwordFilter = WifiConnectFragment::filterPassword;
        filters = new InputFilter[]{passwordLengthFilter, passwordFilter};

        return filters;
    }

    private void setUpAdapter() {
        // Security Type Spinner
        final LyricSpinnerAdapter securityTypeSpinnerAdapter = new LyricSpinnerAdapter(
                (ArrayList<String>) getSupportedSecurityTypes(mSupportedSecurityTypes));
        mSecuritySpinner.setAdapter(securityTypeSpinnerAdapter);
        // Any selection event from this call goes through the listener into updateUI, which relies
        // on the checkbox assigned earlier in initUI.
        mSecuritySpinner.setSelection(0);
    }
}
