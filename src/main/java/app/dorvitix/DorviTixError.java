package app.dorvitix;

import com.honeywell.granite.framework.diy.domain.dorvitix.DiscoveryError;

/**
 * Failure reasons passed to onDiscoveryFailed; each name matches a DorviTixState value.
 */
public enum DorviTixError implements DiscoveryError {

    CONNECTION_LOST,
    BLE_WIFI_NETWORK_UNAVAILABLE,

}
