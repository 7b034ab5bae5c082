package app.dorvitix;

import com.honeywell.granite.framework.diy.domain.dorvitix.DiscoveryError;

/**
 * Failure reasons passed to onDiscoveryFailed; each name matches a WifiDiscoveryState value.
 */
public enum WifiDiscoveryError implements DiscoveryError {

    CONNECTION_LOST,
    BLE_WIFI_NETWORK_UNAVAILABLE,

}
