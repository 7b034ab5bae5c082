/*
 * Maps security mode names to constants that each hold three string resource ids. Lookup ignores
 * case and goes through a name map built once when the class loads.
 */
package app.modes;

import com.honeywell.android.lyric.R;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public enum SecurityMode {
    HOME(R.string.status_home, R.string.status_home, R.string.status_home),
    AWAY(R.string.status_away, R.string.armaway, R.string.status_away),
    NIGHT(R.string.status_night, R.string.armstaty, R.string.status_sleep);
    
    /**
     * Keyed by upper-cased constant names and sized to the constant count; the static block below
     * fills it.
     */
    private static final Map<String, SecurityMode> mTypeMap = new HashMap(values().length);
    private int optionTag;
    private int responseType;
    private int sensorType;

    static {
        for (SecurityMode securityMode : values()) {
            mTypeMap.put(securityMode.name().toUpperCase(), securityMode);
        }
    }

    /**
     * Arguments in order are the response, sensor and option tag resource ids; HOME uses the same
     * id for all three.
     */
    private SecurityMode(int responseType, int sensorType, int optionTag) {
        this.responseType = responseType;
        this.sensorType = sensorType;
        this.optionTag = optionTag;
    }

    /**
     * Null or unknown names log a warning and fall back to NIGHT, e.g. "away" returns AWAY while
     * "vacation" returns NIGHT.
     */
    public static SecurityMode getGeofenceTypeName(String str) {
        if (str == null) {
            Logger2.logWarning("Geofence type value is null.!!");
            return NIGHT;
        }
        SecurityMode securityMode = mTypeMap.get(str.toUpperCase());
        if (securityMode == null) {
            Logger2.logWarning("Geofence type not supported.!!");
            return NIGHT;
        }
        return securityMode;
    }

    public int getOptionTag() {
        return this.optionTag;
    }

    public int getResponseType() {
        return this.responseType;
    }

    public int getSensorType() {
        return this.sensorType;
    }
}
