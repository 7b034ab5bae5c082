/*
 * Lists the steps of the thermostat setup flow used as DeviceInfo status.
 */
package app.setup.model;

public enum StatFlowStep {
    STAT_READY,
    COMPARE_NETWORK,
    COMPLETE_INSTALL_CONFIRM,
    COMPLETE_INSTALL,
    PREPARE_STAT,
    NOT_FOUND,
    SCAN_QR_CODE,
    NO_WI_FI,
    CHANGE_WIFI;
}
