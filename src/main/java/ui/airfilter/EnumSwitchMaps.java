/*
 * Builds two lookup tables, indexed by a constant's ordinal, that turn a constant of
 * OperationStatusModeType or HoldStatusType into a small case number. Constants that are not
 * listed keep 0, so a switch reading these tables falls to its default for them.
 */
package ui.airfilter;

import com.honeywell.granite.restclient.titan.device.response.stat.status.HoldStatusType;
import com.honeywell.granite.restclient.titan.device.response.stat.status.OperationStatusModeType;

// Ordinal lookup tables for switches over the thermostat status enums.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$honeywell$granite$restclient$titan$device$response$stat$status$OperationStatusModeType;
    public static final int[] $SwitchMap$com$honeywell$granite$restclient$titan$device$response$stat$status$HoldStatusType;

    static {
        int[] modeMap = new int[OperationStatusModeType.values().length];
        // Each entry is guarded on its own. If a constant is missing from the enum at run time,
        // the access throws NoSuchFieldError, which skips only that entry and leaves the rest of
        // the table usable.
        try {
            modeMap[OperationStatusModeType.HEAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[OperationStatusModeType.EMERGENCY_HEAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[OperationStatusModeType.COOL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$honeywell$granite$restclient$titan$device$response$stat$status$OperationStatusModeType = modeMap;
        int[] holdMap = new int[HoldStatusType.values().length];
        try {
            holdMap[HoldStatusType.HOLD_UNTIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            holdMap[HoldStatusType.PERMANENT_HOLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            holdMap[HoldStatusType.TEMPORARY_HOLD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            holdMap[HoldStatusType.NO_HOLD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$honeywell$granite$restclient$titan$device$response$stat$status$HoldStatusType = holdMap;
    }
}
