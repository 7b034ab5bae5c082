/*
 * Lists the security schemes a network can have; WifiNetwork defaults to OPEN and treats every
 * other constant as secure, and parcels it with writeSerializable.
 */
package app.wifi.model;

public enum SecurityType {
    OPEN,
    WEP_PERSONAL,
    WEP_SHARED,

    WPA,
    WPA2,

    WPA_PERSONAL_TKIP,
    WPA_PERSONAL_AES,
    WPA2_PERSONAL_AES,
    WPA2_PERSONAL_TKIP,
    WPA2_PERSONAL_MIXED,

    WPS_OPEN,
    WEP_PSK,

    WPA_AES_PSK,
    WPA_MIXED_PSK,
    WPA_TKIP_PSK,
    WPA2_AES_PSK,
    WPA2_TKIP_PSK,
    WPA2_MIXED_PSK,
    WPS_SECURE,

    WPA_TKIP_ENTERPRISE,
    WPA_AES_ENTERPRISE,
    WPA_MIXED_ENTERPRISE,
    WPA2_TKIP_ENTERPRISE,
    WPA2_AES_ENTERPRISE,
    WPA2_MIXED_ENTERPRISE,

    IBSS_ENABLED,
    WPA3_AES,
    WPA3_WPA2_AES_PSK,
}
