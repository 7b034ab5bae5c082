/*
 * Maps fault names to display text resources. Two sensor faults share one text, and DEFAULT
 * supplies the text for anything unknown.
 */
package app.thermostat.model;

import com.honeywell.android.lyric.R;

import app.context.AppContext;

public enum FaultType {
    ALERT_THERMOSTAT_MEMORY_ERROR(R.string.stat_memory_error),
    ALERT_HP_FAILURE(R.string.stat_hp_failure),
    ALERT_THERMOSTAT_INTERNAL_SENSOR_FAILURE(R.string.stat_sensor_failure),
    ALERT_INTERNAL_HUM_TEMP_FAILURE(R.string.stat_sensor_failure),
    DEFAULT(R.string.stat_secondary_fault_text);

    private int mFaultTextResID;

    FaultType(int faultTextResID) {
        this.mFaultTextResID = faultTextResID;
    }

    /**
     * Case-insensitive match on the constant name. No match, including null input, returns DEFAULT
     * rather than null.
     */
    public static FaultType getFault(String fault) {
        for (FaultType faultType : values()) {
            if (faultType.name().equalsIgnoreCase(fault)) {
                return faultType;
            }
        }
        return DEFAULT;
    }

    /**
     * Resolves the text itself, so "alert_hp_failure" gives the stat_hp_failure string; unknown
     * faults get the same text as DEFAULT.
     */
    public static String getFaultText(String fault) {
        for (FaultType faultType : values()) {
            if (faultType.name().equalsIgnoreCase(fault)) {
                return AppContext.INSTANCE.getContext().getString(faultType.mFaultTextResID);
            }
        }
        return AppContext.INSTANCE.getContext().getString(R.string.stat_secondary_fault_text);
    }
}
