package com.honeywell.granite.framework.diy.domain.dorvitix;

/**
 * The enum Diy wifi type.
 */
public enum DiyWifiType {

    /**
     * Discovering wifis
     */
    WIFI_DISCOVERY,
    /**
     * Listing wifis
     */
    WIFI_LIST,
    /**
     * Entering password for protected wifi
     */
    PSWD,
    /**
     * Entering details of new wifi
     */
    NEW_NETWORK
}
