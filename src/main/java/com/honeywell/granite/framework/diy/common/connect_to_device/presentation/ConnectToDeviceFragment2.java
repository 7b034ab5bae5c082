/*
 * Runs the "connect to device" setup step. It shows a tappable link that sends the user to the
 * system Wi-Fi settings, gated by the location permission and location services. The home Wi-Fi
 * network is stored in the shared DiySetupState when the view is built. When the user comes back
 * from settings, whatever network the phone is then on is stored as the device network. Status for
 * that network is reported through the registered WifiConnectionCallback.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.ConnectDeviceViewLogic;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiConnectionCallback;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import colors.ColorResolver;

import logging.Logger2;

import wifi.WifiNetworkMode;

import dial.PermissionUtils;

import app.wifi.model.WifiNetwork;

public class ConnectToDeviceFragment2 extends DiyStepFragment {
    private static final String TAG = "RenraNoToDeviceFragment";
    /**
     * Click type 0 makes DispatchingClickListener call onConnectWifiClicked on this fragment.
     */
    private View.OnClickListener lOnClickListener = new DispatchingClickListener(0, this);
    private WifiConnectionCallback mDiyWifiNetworkStatusCallback = new WifiDiscoveryCallback(this);
    LyricTextView mWifiSettingsTextView;
    /**
     * Registered in a field initializer because activity-result launchers have to be registered
     * before the fragment is created; registering later throws.
     */
    private final ActivityResultLauncher<Intent> mActivityResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new com.google.firebase.crashlytics.TaggedCallback(4, this));

    private void checkLocationAndScanNetworks() {
        // Only when the permission check passes (request code 3) and location services are on is
        // the Wi-Fi settings screen launched; a disabled location service is handed to
        // checkLocationServiceEnabled instead, and a refused permission only shows a toast.
        if (checkAndRequestPermission("android.permission.ACCESS_FINE_LOCATION", 3)) {
            if (PermissionUtils.isLocationServiceEnabled()) {
                this.mActivityResultLauncher.launch(new Intent("android.settings.WIFI_SETTINGS"));
            } else {
                checkLocationServiceEnabled();
            }
        } else {
            ToastUtils.showToast(R.string.location_not_allowed);
        }
    }

    private void initUI(View inflatedView) {
        Logger2.log("[DIYREG-ConnectToDevice]", "View -> Connect to Device");
        ((BaseActivity) getActivity()).setActionBarTitle(getToolBarTittle());
        setHeaderProperties(new HeaderProperties(getHeaderTittle(), null, false));
        updateActivityUI();
        String string = getString(R.string.diy_connect_header_title_msg);
        SpannableString spannableString = new SpannableString(string);
        this.mWifiSettingsTextView = (LyricTextView) inflatedView.findViewById(R.id.go_wifi_textView);
        // Colours only the text from index 6 to the end, so the string must be at least 6
        // characters long; for a 20-character string, characters 6 to 19 get the link colour.
        spannableString.setSpan(new ForegroundColorSpan(ColorResolver.getColor(getActivity(), R.color.text_button_link)), 6, string.length(), 33);
        this.mWifiSettingsTextView.setText(spannableString);
        this.mWifiSettingsTextView.setOnClickListener(this.lOnClickListener);
        // The home network is captured here, before the user can leave for the Wi-Fi settings, so
        // it is not mixed up with the device network stored on return.
        DiySetupState.mSharedInstance.mWifiNetworkLogic.storeHomeWifiNetwork();
    }

    public void onConnectWifiClicked(View view) {
        checkLocationAndScanNetworks();
    }

    /**
     * The contents of the result are not read; whatever network is connected when control returns
     * is taken to be the device's network.
     */
    public void onWifiSettingsResult(ActivityResult result) {
        DiySetupState diySetupState = DiySetupState.mSharedInstance;
        WifiNetwork connectedWifiNetwork = diySetupState.mWifiNetworkLogic.getConnectedWifiNetwork();
        diySetupState.mConnectedNetworkType = WifiNetworkMode.Device;
        ((ConnectDeviceViewLogic) this.mViewLogic).setDiyWifiNetworkStatusCallback(this.mDiyWifiNetworkStatusCallback);
        ((ConnectDeviceViewLogic) this.mViewLogic).storeDeviceWifiNetwork(connectedWifiNetwork);
    }

    /**
     * Returns null, so the header built in initUI has no title text.
     */
    public String getHeaderSubTittle() {
        return null;
    }

    public String getHeaderTittle() {
        return null;
    }

    /**
     * 8 is View.GONE, so both navigation buttons are hidden; the step advances through the Wi-Fi
     * flow rather than Next or Previous.
     */
    @Override
    public int getNextButtonVisibility() {
        return 8;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return 8;
    }

    public String getToolBarTittle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.diy_device_connect, viewGroup, false);
        initUI(inflate);
        return inflate;
    }
}
