/*
 * Holds a table that turns a ProvisionResultCode into a small int case index, so code can branch
 * on registration outcomes with an int switch. The class fills the table once, in its static
 * initializer when it loads, and callers index it by the code's ordinal.
 */
package app.diy.registration;

import app.provision.status.ProvisionResultCode;

public abstract class RegistrationStatusSwitchMap {

    // Maps each result code's ordinal to a case index; codes missing at runtime are skipped
    public static final int[] CASE_INDEX_BY_RESULT_CODE = new int[ProvisionResultCode.values().length];

    static {
        // Each entry sits in its own try block, so a NoSuchFieldError on one constant leaves only
        // that slot unset and the remaining assignments still run.
        try {
            // Indices run from 1 to 15, leaving 0, the int default, for codes with no case. For
            // example, POST_STAT_WIFI_CONNECT_SUCCESS is not listed, so its lookup yields 0.
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.ALREADY_REGISTERED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.NOT_REGISTERED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.REGISTERED_TO_DIFFERENT_USER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.CHECK_MAC_ID_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.POST_WIFI_CONNECT_FAILURE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.POST_RECONNECT_HOME_WIFI_NETWORK_FAILURE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.POST_HOME_WIFI_STATION_MODE_FAILURE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // Worked lookup: CASE_INDEX_BY_RESULT_CODE[POST_PIN_VALIDATION_FAILURE.ordinal()]
            // gives 10 whatever that constant's ordinal is, because the slot position follows the
            // ordinal while the stored value is fixed.
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.POST_PIN_VALIDATION_FAILURE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.POST_THERMOSTAT_NETWORK_DISCOVERY_TIMEOUT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.POST_CHECK_MANUAL_WIFI.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.POST_DEVICE_WIFI_CONNECTION_INTERVAL_1.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.POST_DEVICE_WIFI_CONNECTION_INTERVAL_2.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_RESULT_CODE[ProvisionResultCode.POST_DEVICE_WIFI_CONNECTION_INTERVAL_3.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
