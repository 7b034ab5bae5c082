package com.honeywell.granite.framework.diy.domain.dorvitix;

import app.wifi.model.WifiNetwork;

import java.util.List;

/**
 * The interface WifiDiscoveryListener to handle discovery success and failure.
 */
public interface WifiDiscoveryListener {

    /**
     * On discovery success.
     *
     * @param networkList the network list
     */
    void onDiscoverySuccess(List<WifiNetwork> networkList);

    /**
     * On discovery failed.
     *
     * @param error the error
     */
    void onDiscoveryFailed(DiscoveryError error);
}
