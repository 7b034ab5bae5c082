package com.honeywell.granite.framework.diy.domain.dorvitix;

import app.wifi.model.WifiNetwork;

/**
 * The interface BraraNexListener is for handling user interaction when user selects an item in the list view.
 */
public interface BraraNexListener {

    /**
     * Network is open.
     */
    void networkIsOpen(WifiNetwork wifiNetwork);

    /**
     * Network needs password. - Shows information with password policy.
     */
    void networkNeedsPassword();

}
