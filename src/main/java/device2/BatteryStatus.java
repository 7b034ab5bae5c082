/*
 * Parses battery status text into one of three levels through a name-keyed map built once at class
 * load; null or unrecognised text becomes LOW and is logged.
 */
package device2;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public enum BatteryStatus {
    CRITICAL, LOW, OK;

    private static final Map<String, BatteryStatus> mTypeMap = new HashMap<String, BatteryStatus>(values().length);

    static {
        for (final BatteryStatus type : BatteryStatus.values()) {
            mTypeMap.put(type.name(), type);
        }
    }

    public static BatteryStatus getBatteryStatus(final String value) {
        BatteryStatus status = null;
        if (value == null) {
            Logger2.log("Battery status value is null.!!");
            status = LOW;
        } else {
            // Input is upper-cased to match the constant names, so "ok" gives OK.
            status = mTypeMap.get(value.toUpperCase());
            if (status == null) {
                status = LOW;
                Logger2.log("Battery status is not supported..!!!");
            }
        }

        return status;
    }


}
