package com.honeywell.granite.framework.diy.presentation.fragment.wifi;

import app.wifi.model.WifiNetwork;

import com.honeywell.granite.framework.diy.domain.dorvitix.WifiSelectionListener;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

/**
 * call back for Wifi selection
 */
public final class WifiDiscoveryCallback implements WifiSelectionListener {

    /**
     * Used to reach the host activity. networkNeedsPassword casts getActivity() directly, so it
     * must be non-null then.
     */
    final WifiSelectionFragment fragment;

    public WifiDiscoveryCallback(WifiSelectionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * warn the user about the non secured network
     *
     * @param selectedNetwork selected Wifi network from the list
     */
    @Override
    public void networkIsOpen(WifiNetwork selectedNetwork) {
        // An open network needs explicit confirmation. The dialog's OK handler stores the network
        // and navigates.
        fragment.showDialogForUnSecureNetwork(selectedNetwork);
    }

    /**
     * Open password screen to enter password.
     */
    @Override
    public void networkNeedsPassword() {
        ((DiyBaseActivity) fragment.getActivity())
                .updateDetailPane(new WifiPasswordFragment());
    }

}
