/*
 * Lets a caller queue a UI update for a WifiDiscoveryFragment as a Runnable, with the action field
 * picking the branch when it runs. Each branch checks that the owner's activity or attachment
 * still exists before touching views. The disconnect dialog routes its OK button through
 * DialogActionListener with action 1.
 */
package app.diy.registration;

import java.util.List;

import app.analytics7.DiyHomeWifiTracker;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.diy.model.OptionItem2;
import app.brivotro.WifiNetworkFilter;
import app.wifi.flow2.ScanNetworksFlow;
import app.wifi.model.WifiNetwork;
import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import support.Preconditions;

import logging.Logger2;

/**
 * Runs UI work on a WifiDiscoveryFragment. Action 0 shows the device-disconnected dialog, action 1 only
 * hides the progress bar, and any other value rebuilds the device Wi-Fi list.
 */
public final class DeviceStatusRunnable implements Runnable {
    public final int action;
    public final WifiDiscoveryFragment owner;

    public DeviceStatusRunnable(WifiDiscoveryFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = this.action;
        WifiDiscoveryFragment owner = this.owner;
        switch (action) {
            case 0:
                // Hiding the progress bar is skipped once the activity is destroyed, but the
                // dialog below still gets its own attachment check.
                if (!owner.isActivityDestroyed()) {
                    owner.hideProgressbar();
                }
                Logger2.info("[DIYREG-CloudConnection]", "View -> Show Device Disconnect");
                if (owner.getActivity() != null && owner.isAdded()) {
                    DialogParams dialogParams = new DialogParams();
                    // BLE-enabled devices get the BLE connection error wording, and all other
                    // devices get the device-disconnected wording.
                    dialogParams.title = DiySetupState.mSharedInstance.isBleEnabledDevice() ?
                            owner.getResources().getString(R.string.ble_connection_error_title)
                            : owner.getResources().getString(R.string.device_disconnected);
                    dialogParams.message = DiySetupState.mSharedInstance.isBleEnabledDevice() ?
                            owner.getResources().getString(R.string.ble_connection_error_message)
                            : owner.getResources().getString(R.string.thermostat_disconnected_new);
                    dialogParams.buttons = new DialogButton(owner.getString(R.string.err_dialog_ok),
                            null, null);
                    MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(dialogParams);
                    messageDialogFragment.setCancelable(false);
                    // Action 1 makes the OK button cancel the DIY setup through
                    // owner.onDIYCanceled.
                    messageDialogFragment.dialogListener = new DialogActionListener(owner, 1);
                    messageDialogFragment.show(owner.getActivity().getSupportFragmentManager(), "Socket_Error",
                            true);
                }
                return;
            case 1:
                if (!owner.isActivityDestroyed()) {
                    owner.hideProgressbar();
                }
                return;
            default:
                // Returns before clearing, so a destroyed activity keeps its old list.
                if (owner.isActivityDestroyed()) {
                    return;
                }
                // Clearing first stops entries from piling up when the list is rebuilt more than
                // once.
                owner.mWifiList.clear();
                // HoneyBadger takes the scan flow's networks and other variants take the filter's
                // device network list. Each cast fails if mViewLogic does not match the variant.
                List<WifiNetwork> list = SetupState.instance.variant == StatVariant.HoneyBadger ?
                        ((ScanNetworksFlow) owner.mViewLogic).networks
                        : ((WifiNetworkFilter) owner.mViewLogic).getDeviceNetworkList();
                for (WifiNetwork wifiNetwork : list) {
                    // Each entry pairs the formatted SSID label with its WifiNetwork, so three
                    // networks produce three options in the same order.
                    owner.mWifiList.add(new OptionItem2(Preconditions.formatSsid(wifiNetwork.getSSID()), wifiNetwork));
                }
                owner.hideProgressbar();
                // The adapter receives the rebuilt list and is then told to redraw.
                owner.mWifiSelectionAdapter.setData(owner.mWifiList);
                owner.mWifiSelectionAdapter.notifyDataSetChanged();
                DiyHomeWifiTracker.getInstance().initHomeWifi();
                owner.showAddNetworkOption();
                Logger2.info("[DIYREG-CloudConnection]", "Device Wi-Fi list, count: " + owner.mWifiList.size());
                owner.mWifiList.size();
                return;
        }
    }
}
