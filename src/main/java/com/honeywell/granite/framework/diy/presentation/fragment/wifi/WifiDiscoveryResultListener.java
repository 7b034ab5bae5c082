package com.honeywell.granite.framework.diy.presentation.fragment.wifi;

import com.honeywell.granite.framework.diy.domain.dorvitix.DiscoveryError;
import com.honeywell.granite.framework.diy.domain.dorvitix.DiyWifiType;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiDiscoveryLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import app.wifi.model.WifiNetwork;

import java.util.List;

/**
 * Passes discovery results to the fragment: failures go to onError, and on success the networks
 * are stored and the WIFI_LIST screen is shown.
 */
public final class WifiDiscoveryResultListener implements com.honeywell.granite.framework.diy.domain.dorvitix.WifiDiscoveryListener {
    final WifiDiscoveryFragment fragment;

    public WifiDiscoveryResultListener(WifiDiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDiscoveryFailed(DiscoveryError error) {
        fragment.onError(error);
    }

    @Override
    public void onDiscoverySuccess(List<WifiNetwork> iNetworks) {
        // Stored before the attached check, so the results are kept even if the fragment has
        // already left its activity.
        DiySetupState.mSharedInstance.mDiscoveredNetworks = iNetworks;
        // Navigation happens only while the fragment is attached. Otherwise the stored list is
        // kept but no screen change occurs.
        if (fragment.getActivity() != null) {
            ((DiyBaseActivity)fragment.getActivity()).updateDetailPane(((WifiDiscoveryLogic)fragment.mViewLogic).getFragment(DiyWifiType.WIFI_LIST));
        }
    }
}
