/*
 * Maps device-type strings to thermostat kinds and back. A static map, filled once when the enum
 * loads, holds each constant under four keys: its chil type, its titan type and the lower-case
 * form of both. getStatType resolves any of these spellings, and getStatTypeValue picks which of
 * the two strings a constant reports.
 */
package app.device.setup;

import app.features.FeatureFlags;
import app.model.DeviceType2;

import java.util.HashMap;
import java.util.Map;

public enum StatType {
    Jasper("Jasper", "homes.d.t6trade"),
    HoneyBadger("HoneyBadger", "homes.d.lyricround"),
    BlackBeard("Blackbeard", "homes.d.d6trade"),
    FlyCatcher("FlyCatcher", "homes.d.t10"),
    TCC("TCC", "TCC"),
    STORM("Storm", "homes.d.Storm"),
    EVRILIX("Focus Pro", "homes.d.focuspro"),
    MANHATTAN("Manhattan", "manhattan");

    private String mChilType;
    private String mTitanType;

    private static final Map<String, StatType> mStatTypeMap = new HashMap<String, StatType>();

    static {
        StatType[] values = StatType.values();
        for (StatType statType : values) {
            mStatTypeMap.put(statType.mChilType, statType);
            // Mixed-case input only matches its exact form. "focus pro" finds EVRILIX, but "FOCUS
            // PRO" matches no key, so getStatType returns null.
            mStatTypeMap.put(statType.mChilType.toLowerCase(), statType);
            mStatTypeMap.put(statType.mTitanType, statType);
            mStatTypeMap.put(statType.mTitanType.toLowerCase(), statType);

        }
    }

    StatType(String ct, String tt) {
        mChilType = ct;
        mTitanType = tt;
    }

    public String getChilType() {
        return mChilType;
    }

    public String getTitanType() {
        return mTitanType;
    }

    public static StatType getStatType(String statTypeValue) {
        return DeviceType2.isTCCDevice(statTypeValue) ?
                TCC :
                mStatTypeMap.get(statTypeValue);
    }

    public String getStatTypeValue() {
        // EVRILIX always reports its titan type. Jasper reports "homes.d.t6trade" when the
        // migration flag is on and "Jasper" when it is off. Every other constant reports its chil
        // type.
        return ("homes.d.focuspro".equalsIgnoreCase(mTitanType) || isJasperChilToTitanMigrationSupported()) ?
                mTitanType :
                mChilType;
    }

    private boolean isJasperChilToTitanMigrationSupported() {
        return FeatureFlags.isJasperChilToTitanMigrationEnabled() && Jasper.mTitanType.equalsIgnoreCase(mTitanType);
    }
}
