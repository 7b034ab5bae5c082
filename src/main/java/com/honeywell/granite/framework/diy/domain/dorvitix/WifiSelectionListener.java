package com.honeywell.granite.framework.diy.domain.dorvitix;

import app.wifi.model.WifiNetwork;

/**
 * The interface WifiSelectionListener is for handling user interaction when user selects an item in the list view.
 */
public interface WifiSelectionListener {

    /**
     * Network is open.
     */
    void networkIsOpen(WifiNetwork wifiNetwork);

    /**
     * Network needs password. - Shows information with password policy.
     */
    void networkNeedsPassword();

}
