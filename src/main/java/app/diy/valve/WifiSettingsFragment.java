/*
 * Shows the screen that sends the user to the system Wi-Fi settings during a DIY install. Tapping
 * the link stores the home Wi-Fi network in the shared setup state. It then checks fine-location
 * permission and location services, and only then launches the settings activity through a
 * launcher registered in the constructor. The Next and Previous buttons are hidden, while the link
 * and the cancel button are shown. Back does not return to an earlier screen; it moves on to the
 * view that follows the Install section.
 */
package app.diy.valve;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.diy.connect.ConnectCallbacks;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.ConnectToDeviceFragment2;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import logging.Logger2;
import dial.PermissionUtils;
import support.Preconditions;

public final class WifiSettingsFragment extends ConnectToDeviceFragment2 {
    public static final int DEFAULT_INDEX = 0;
    public final ActivityResultLauncher<Intent> wifiSettingsLauncher;
    public final ConnectCallbacks flowHandler = new ConnectCallbacks(this, 1);

    /**
     * The launcher is registered in the constructor because AndroidX requires activity-result
     * registration before the fragment is created; a later call throws. The settings result is
     * handed to the callback passed here.
     */
    public WifiSettingsFragment() {
        // Registering a Wi-Fi Settings Activity result listener
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.google.firebase.crashlytics.TaggedCallback(29, this));
        Preconditions.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResul…ifiNetwork(network)\n    }");
        wifiSettingsLauncher = registerForActivityResult;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getLinkTextViewTextResourceId() {
        return R.string.caspian_install_open_wifi_settings;
    }

    @Override
    public void onLinkTextClicked() {
        // The network is stored before the permission check, so it is saved even when permission
        // is denied and the settings screen never opens.
        DiySetupState.mSharedInstance.mWifiNetworkLogic.storeHomeWifiNetwork();
        checkLocationAndScanNetworks();
    }

    @Override
    public boolean onBackPressed() {
        // A section named after the Install step is built, and the parent flow is asked for the
        // view that follows it. Returning true marks the back press as handled.
        navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(
                new DiySection(null, FlowStep.Install.name(), FlowStep.Install.name())));
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // super runs only for its side effects; the view it returns is discarded in favour of the
        // layout inflated below.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate2 = inflater.inflate(R.layout.caspian_install_connect_to_value, container, false);
        Preconditions.checkNotNullExpressionValue(inflate2, "inflater.inflate(R.layou…        container, false)");
        // getActivity returns null when the fragment is detached, which the check covers. The cast
        // assumes any host activity is a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setActionBarTitle(getString(R.string.caspian_install_connect_ap_mode_title));
        }
        setHeaderProperties(new HeaderProperties("", getString(R.string.caspian_install_sub_header), false));
        updateActivityUI();
        Logger2.getInstance().getString(R.string.caspian_install_connect_ap_mode_title);
        Logger2.getInstance().getString(R.string.caspian_install_connect_ap_mode_title);
        return inflate2;
    }

    public void checkLocationAndScanNetworks() {
        // There are three outcomes. Without fine-location permission, a toast is shown. With
        // permission and location services on, Wi-Fi settings open. With permission but location
        // services off, the user is asked to turn them on.
        if (!checkAndRequestPermission("android.permission.ACCESS_FINE_LOCATION", 3)) {
            ToastUtils.showToast(R.string.location_not_allowed);
        } else if (PermissionUtils.isLocationServiceEnabled()) {
            // This string is the value of Settings.ACTION_WIFI_SETTINGS. The result comes back
            // through the launcher's callback.
            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
            wifiSettingsLauncher.launch(intent);
        } else {
            checkLocationServiceEnabled();
        }
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return true;
    }
}
