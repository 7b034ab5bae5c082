/*
 * Drives a setup step that sends the user to the system Wi-Fi settings to connect to the device.
 * onCreateView builds the header, records the home network and logs the screen only when the
 * superclass supplies step logic (mViewLogic, cast to ConnectToDeviceStep). onNextButtonClicked
 * checks fine-location permission and location services before opening settings. Back and cancel
 * log an exit from the shared SetupState counters, and onDestroyView detaches the step and clears
 * shared network data.
 */
package diy.connect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import activitylog.HandlerUtilityCallback;

import app.adapter.ActionDispatcher;
import app.analytics.device.AmplitudeEventBase;
import app.analytics5.ConnectedByApModeEvent;
import app.analytics5.ErrorStatusKey;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.device.setup.StatVariant;
import app.diy.connect.ConnectCallbacks;
import app.diy3.JsonUtils;
import app.ixvatec.ConnectStepStats;
import app.event.rebate.CommonResponse;
import app.init.InitResult;
import app.integration.LocalyticsTracker;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import app.ui.progress.ProgressDialogs;
import callbacks.ResourceIds;
import dial.PermissionUtils;
import renmevex.DismissListener;
import logging.Logger2;
import wifi.WifiNetworkMode;
import wifi.WifiStateEvent;
import wifi.connect.ConnectToDeviceStep;

public class ConnectToDeviceFragment extends DiyStepFragment {
    public static final int STATE_NONE = 0x00;
    /**
     * Set when onNextButtonClicked launches the Wi-Fi settings and cleared in onResume, so extra
     * taps before the user returns launch nothing.
     */
    public boolean wifiSettingsOpened;
    public DelayedTaskScheduler helper;
    public final ResourceIds resourceIdsCallback = new ResourceIds(18, this);
    public final HandlerUtilityCallback mNavigationListener = new HandlerUtilityCallback(5, this);
    public final ConnectCallbacks mPermissionListener = new ConnectCallbacks(this, 0);
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; results go to the ActionDispatcher.
     */
    public final ActivityResultLauncher mPermissionLauncher = registerForActivityResult(new StartActivityForResult(), new ActionDispatcher(24, this));

    // Sends an error status event, with the description when one is given.
    public static void reportError(ConnectToDeviceFragment fragment, String description) {
        try {
            AmplitudeEventBase event = ConnectedByApModeEvent.INSTANCE;
            String status = CommonResponse.ERROR.toString();
            // Null strings are skipped, so only present values are put into the event's
            // userProperties before it is tracked.
            if (status != null) {
                event.userProperties.put(ErrorStatusKey.STATUS.toString(), status);
            }
            if (description != null) {
                event.userProperties.put(ErrorStatusKey.ERROR_DESCRIPTION.toString(), description);
            }
            event.setDeviceProperties();
            event.trackEventWithProperties(event.userProperties);
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, checked ones included, without wrapping or a throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Counts the back press as a retry, logs the exit, may start a home-network reconnect, then
     * returns the default back handling's result.
     */
    @Override
    public final boolean onBackPressed() {
        Logger2.log("[DIYREG-ConnectToDevice]", "Action -> Back");
        SetupState setup = SetupState.INSTANCE;
        // Incremented before logging, so the logged count includes this press: a retryCount of 2
        // is logged as 3.
        setup.retryCount++;
        ThermostatSetupTracker.getInstance().startConnectThermostat();
        ThermostatSetupTracker.getInstance().logSpringboardExit(UiScreenOption.BACK.toString(), setup.retryCount, setup.errorMessage, setup.lastMessage, setup.errorCount);
        ConnectToDeviceStep step = (ConnectToDeviceStep) mViewLogic;
        Logger2.log("[DIYREG-ConnectToDevice]", "Disconnect from device network");
        DiySetupState diySetup = DiySetupState.mSharedInstance;
        // Reconnecting needs both a saved home network and a current device-network connection;
        // otherwise nothing is started.
        if (diySetup.mWifiNetworkLogic != null && diySetup.mWifiNetworkLogic.hasSavedHomeWifiNetwork()) {
            Logger2.log("[DIYREG-ConnectToDevice]", "Home network available");
            if (diySetup.mConnectedNetworkType == WifiNetworkMode.Device) {
                Logger2.log("[DIYREG-ConnectToDevice]", "Initiate connection to home network");
                diySetup.mWifiNetworkLogic.connectToHomeWifiNetwork(new DismissListener(1, step));
            }
        }
        return super.onBackPressed();
    }

    /**
     * Logs the same exit as back, tagged CANCEL, but leaves retryCount unchanged and never touches
     * the Wi-Fi connection.
     */
    @Override
    public final void onCancelButtonClicked() {
        Logger2.log("[DIYREG-ConnectToDevice]", "Action -> Cancel");
        ThermostatSetupTracker.getInstance().startConnectThermostat();
        ThermostatSetupTracker.getInstance().logSpringboardExit(UiScreenOption.CANCEL.toString(), SetupState.INSTANCE.retryCount, SetupState.INSTANCE.errorMessage, SetupState.INSTANCE.lastMessage, SetupState.INSTANCE.errorCount);
        super.onCancelButtonClicked();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no step logic the superclass view is returned unchanged; otherwise it is replaced
        // by the inflated settings layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mViewLogic != null) {
            view = inflater.inflate(R.layout.fragment_diy_connect_device_settings, container, false);

            HeaderLayout header = (HeaderLayout) view.findViewById(R.id.connect_device_header);
            // combinedTitle only feeds the log line, formatted as the title, a comma and space,
            // then the subtitle.
            String combinedTitle = Logger2.appContext().getString(R.string.diy_connect_device_title) + ", ";

            // BlackBeard stat types get the bb subtitle and all other types the generic one; the
            // same choice is repeated for the logged text.
            String title = SetupState.INSTANCE.statType == StatType.BlackBeard
                    ? getString(R.string.bb_fragment_stat_connect_manual_subtitle)
                    : getString(R.string.fragment_stat_connect_manual_subtitle);

            combinedTitle = JsonUtils.builderOf(combinedTitle)
                    .append(Logger2.appContext().getString(
                            SetupState.INSTANCE.statType == StatType.BlackBeard
                                    ? R.string.bb_fragment_stat_connect_manual_subtitle
                                    : R.string.fragment_stat_connect_manual_subtitle))
                    .toString();

            header.setHeaderText(title);
            Logger2.log("[DIYREG-ConnectToDevice]", "<<<<<<<<<<<<   Start of [DIYREG-ConnectToDevice] >>>>>>>>>>>>");
            Logger2.log("[DIYREG-ConnectToDevice]", "Screen -> " + combinedTitle);
            header.setSubHeaderText(getString(R.string.fragment_stat_connect_manual_description));
            header.setInfoButtonClickListener(mInfoClickListener);

            ((BaseActivity) requireActivity()).setActionBarTitle(getString(R.string.diy_connect_device_title));
            ThermostatSetupTracker.getInstance().startConnectThermostat();

            DiySetupState diySetup = DiySetupState.mSharedInstance;
            // Records the current home network through the shared network logic; onDestroyView
            // later clears that logic's data.
            diySetup.mWifiNetworkLogic.storeHomeWifiNetwork();

            header.enableHeaderView(true, true, false);
            updateActivityUI();

            LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_begin_ap_mode));

            View hint = view.findViewById(R.id.connect_device_network_hint);
            hint.setVisibility(View.VISIBLE);

            ConnectStepStats.getInstance().markTimestamp();
        }
        return view;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean getRefreshButtonVisibility() {
        return false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Step cleanup runs only when step logic exists, but the progress dialog is dismissed
        // either way.
        if (mViewLogic != null) {
            ConnectToDeviceStep step = (ConnectToDeviceStep) mViewLogic;
            step.connectionListener = null;
            step.wapiListener = null;

            Logger2.log("[DIYREG-ConnectToDevice]", "Data cleared");
            step.scanResults.clear();

            WifiStateEvent wifiEvent = WifiStateEvent.PostMobileWifiDisabled;
            step.initStatus = InitResult.InitError;

            DiySetupState.mSharedInstance.mWifiNetworkLogic.clearData();
        }

        ProgressDialogs.dismiss();
    }

    /**
     * Counts the info tap in errorCount, opens help chosen by stat variant, and returns false.
     */
    @Override
    public final boolean onInfoButtonClicked() {
        Logger2.log("[DIYREG-ConnectToDevice]", "Action -> Info");
        SetupState setup = SetupState.INSTANCE;
        setup.errorCount++;

        // HoneyBadger uses offline help from diy_info_url with key 31; BlackBeard and every other
        // variant load help under their own product name with the stat_nw_connect2 key.
        if (setup.variant == StatVariant.HoneyBadger) {
            getOfflineHelpContent(R.string.diy_info_url, "31");
        } else if (setup.variant == StatVariant.BlackBeard) {
            getHelpContent("Blackbeard", "stat_nw_connect2");
        } else {
            getHelpContent("Jasper", "stat_nw_connect2");
        }

        return false;
    }

    /**
     * Gates opening Wi-Fi settings on fine-location permission, request code 3, then on location
     * services; false is always returned.
     */
    @Override
    public final boolean onNextButtonClicked() {
        Logger2.log("[DIYREG-ConnectToDevice]", "Action -> " + Logger2.appContext().getString(getNextButtonTextResId()));
        Logger2.appContext().getString(getNextButtonTextResId());
        Logger2.appContext().getString(getNextButtonTextResId());

        // A false result from the permission check shows the location_not_allowed toast instead.
        if (checkAndRequestPermission("android.permission.ACCESS_FINE_LOCATION", 3)) {
            if (PermissionUtils.isLocationServiceEnabled()) {
                if (!wifiSettingsOpened) {
                    wifiSettingsOpened = true;
                    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                    mPermissionLauncher.launch(intent);
                }
            } else {
                // With location services off, settings are not opened on this tap.
                checkLocationServiceEnabled();
            }
        } else {
            ToastUtils.showToast(R.string.location_not_allowed);
        }

        return false;
    }

    @Override
    public final void onResume() {
        // Clearing the flag on every resume lets the next Next tap open Wi-Fi settings again after
        // the user comes back.
        super.onResume();
        wifiSettingsOpened = false;
    }

    /**
     * The cast to T is erased at runtime, so any throwable is thrown as-is while the compiler sees
     * no checked exception; the RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
