/*
 * Default step logic for the setup flow: it holds the section model and gives do-nothing answers,
 * meaning no fragment, no activity to launch, request code 0 and empty lifecycle hooks. Its one
 * real behaviour, connectToHomeNetwork, either starts a reconnect to the saved home Wi-Fi through
 * HomeWifiReachabilityListener or reports the home connection on the event bus straight away.
 */
package com.honeywell.granite.framework.diy.domain;

import android.os.Bundle;

import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import events.EventBus;

import wifi.WifiNetworkMode;

import wifisetup.WifiConnectionState;

public class DiyStepLogic extends DiyBaseLogic {

    public DiyStepLogic(DiySection flowModel) {
        mFlowModel = flowModel;
    }

    public DiyStepFragment getUIFragment() {
        return null;
    }

    public DiyStepFragment getUIFragment(Bundle bundle) {
        return null;
    }

    public boolean isLaunchActivity() {
        return false;
    }

    public Class<?> getActivityClass() {
        return null;
    }

    public int getRequestCodeForActivityResult() {
        return 0;
    }

    public void onStart() {
    }

    public void onComplete() {
    }

    public void onBackPressed() {
    }

    public void connectToHomeNetwork() {
        boolean isHomeWifiConnectionInProgress = false;

        DiySetupState mDiySetupState = DiySetupState.mSharedInstance;
        WifiReachabilityManager wifiReachabilityManager = mDiySetupState.mWifiNetworkLogic;

        // Reconnects only when a manager exists, a home network is saved and the phone is on the
        // device's own network. The listener posts ConnectedToHomeWifi three seconds after
        // connecting, or ConnectToHomeWifiFailed on error.
        if (wifiReachabilityManager != null && wifiReachabilityManager.hasSavedHomeWifiNetwork()
                && mDiySetupState.mConnectedNetworkType == WifiNetworkMode.Device) {
            mDiySetupState.mWifiNetworkLogic.connectToHomeWifiNetwork(new HomeWifiReachabilityListener(this));
            isHomeWifiConnectionInProgress = true;
        }

        if (!isHomeWifiConnectionInProgress) {
            EventBus.instance.post(WifiConnectionState.ConnectedToHomeWifi);
        }
    }
}
