/*
 * Builds two static arrays, indexed by enum ordinal, that map selected FlowAlertType and
 * CameraErrorType constants to small case numbers starting at 1. Any slot that is never assigned
 * stays 0.
 */
package diy.wifi.flow;

import devicesetup.CameraErrorType;

/**
 * Ordinal lookup tables used when switching over FlowAlertType and CameraErrorType.
 */
public abstract class EnumSwitchMaps {

    /**
     * The array is sized by the current constant count, so every ordinal is a valid index.
     * WIFI_FAIL_ALERT maps to 1, and the codes run up to 8 for BLE_WIFI_DISCOVERY_SUCCESS.
     */
    public static final int[] FLOW_ALERT_TYPE_MAP = new int[FlowAlertType.values().length];
    public static final int[] WIFI_CONNECT_RESULT_MAP;

    static {
        // Each assignment has its own try, so a constant missing at run time raises
        // NoSuchFieldError for that slot only, which stays 0 while the other slots still load.
        try {
            FLOW_ALERT_TYPE_MAP[FlowAlertType.WIFI_FAIL_ALERT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FLOW_ALERT_TYPE_MAP[FlowAlertType.CLOUD_FAIL_ALERT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FLOW_ALERT_TYPE_MAP[FlowAlertType.INTERNET_FAIL_ALERT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FLOW_ALERT_TYPE_MAP[FlowAlertType.SERVER_FAIL_ALERT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FLOW_ALERT_TYPE_MAP[FlowAlertType.UPDATE_UI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            FLOW_ALERT_TYPE_MAP[FlowAlertType.DETECTOR_CONNECTION_LOST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            FLOW_ALERT_TYPE_MAP[FlowAlertType.BLE_WIFI_NETWORK_UNAVAILABLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            FLOW_ALERT_TYPE_MAP[FlowAlertType.BLE_WIFI_DISCOVERY_SUCCESS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // This final field is assigned here because it has no initializer. Only four
        // CameraErrorType constants receive codes 1 to 4, and the rest read 0.
        WIFI_CONNECT_RESULT_MAP = new int[CameraErrorType.values().length];
        try {
            WIFI_CONNECT_RESULT_MAP[CameraErrorType.CANT_CONNECT_TO_WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            WIFI_CONNECT_RESULT_MAP[CameraErrorType.POST_CLOUD_DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            WIFI_CONNECT_RESULT_MAP[CameraErrorType.POST_CLOUD_CONNECT_STATE_INTERNET_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            WIFI_CONNECT_RESULT_MAP[CameraErrorType.POST_CLOUD_CONNECT_STATE_CHECKING_FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
