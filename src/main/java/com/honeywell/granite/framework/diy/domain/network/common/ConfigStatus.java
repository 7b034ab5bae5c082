/*
 * Wraps one int status code and reports which of eight configuration steps it names, each
 * predicate comparing the stored code for exact equality with one constant.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

public final class ConfigStatus {
    /**
     * These are compile-time constants built by doubling along a chain that starts at
     * WIFI_CONFIG_DONE = 1, so textual order does not matter: ISU_CONFIG_DONE 2, SENSER_SKIP 4,
     * SENSOR_CONFIG_DONE 8, WIFI_CONFIG_SKIP 16, DIY_CANCEL 32, DIY_COMPLETE 64, RE_CONFIG_DONE
     * 128.
     */
    public static final int DIY_CANCEL = (ConfigStatus.WIFI_CONFIG_SKIP * 2);
    public static final int DIY_COMPLETE = (ConfigStatus.DIY_CANCEL * 2);
    public static final int ISU_CONFIG_DONE = (ConfigStatus.WIFI_CONFIG_DONE * 2);
    public static final int RE_CONFIG_DONE = (ConfigStatus.DIY_COMPLETE * 2);
    public static final int SENSER_SKIP = (ConfigStatus.ISU_CONFIG_DONE * 2);
    public static final int SENSOR_CONFIG_DONE = (ConfigStatus.SENSER_SKIP * 2);
    public static final int WIFI_CONFIG_DONE = 1;
    public static final int WIFI_CONFIG_SKIP = (ConfigStatus.SENSOR_CONFIG_DONE * 2);
    private int mConfigStatus;

    public ConfigStatus(final int configStatus) {
        mConfigStatus = configStatus;
    }

    /**
     * Predicates test equality rather than single bits, so a combined code such as 3 makes every
     * predicate return false.
     */
    public final boolean isDiyCanceled() {
        return (ConfigStatus.DIY_CANCEL == mConfigStatus);
    }

    public final boolean isDiyComplete() {
        return (ConfigStatus.DIY_COMPLETE == mConfigStatus);
    }

    public final boolean isIsuConfigDone() {
        return (ConfigStatus.ISU_CONFIG_DONE == mConfigStatus);
    }

    public final boolean isReConfigDone() {
        return (ConfigStatus.RE_CONFIG_DONE == mConfigStatus);
    }

    public final boolean isSensorConfigDone() {
        return (ConfigStatus.SENSOR_CONFIG_DONE == mConfigStatus);
    }

    public final boolean isSensorSkip() {
        return (ConfigStatus.SENSER_SKIP == mConfigStatus);
    }

    public final boolean isWifiConfigDone() {
        return (ConfigStatus.WIFI_CONFIG_DONE == mConfigStatus);
    }

    public final boolean isWifiSkip() {
        return (ConfigStatus.WIFI_CONFIG_SKIP == mConfigStatus);
    }
}
