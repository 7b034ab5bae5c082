/*
 * Pairs each variant constant with a chil type and a titan type string; SetupState.variant holds
 * one of these constants. A static map built at class load registers both strings as exact,
 * case-sensitive keys, so getStatVariant returns null for any other spelling. getVariantType and
 * getChilType return the same string.
 */
package app.device.setup;

import app.model.DeviceType2;

import java.util.HashMap;
import java.util.Map;

public enum StatVariant {
    HoneyBadger("HoneyBadger", "homes.d.lyricround"),
    Jasper_T6_Wired("Jasper_T6_Wired", "homes.dv.t6wired"),
    Jasper_T6R_Wireless("Jasper_T6R_Wireless", "homes.dv.t6wireless"),
    Jasper_T5("Jasper_T5", "homes.dv.t6t5"),
    Jasper_T6_Pro("Jasper_T6_Pro", "homes.dv.t6pro"),
    FlyCatcher_EMEA("FlyCatcher_EMEA", "FlyCatcher_EMEA"),
    FlyCatcher_NA("FlyCatcher_NA", "homes.dv.t10na"),
    FlyCatcher_NA_T9("FlyCatcher_NA_T9", "homes.d.t9"),
    FlyCatcher_NA_T10_PLUS("Flycatcher_T10Plus_NA", "homes.d.t10plus"),
    BlackBeard("BlackBeard", "homes.d.d6trade"),
    TCC("TCC", "TCC"),
    STORM_7000_RETRO("Storm_M5_Classic", "homes.d.storm"),
    STORM_7000_PREMIUM("Storm_M5", "homes.d.storm"),
    EVRILIX_TRADE("Focus Pro Trade", "homes.dv.focusprotrade"),
    EVRILIX_RETAIL("Focus Pro Retail", "homes.dv.focusproretail"),
    MANHATTAN("Manhattan", "Manhattan");

    private String mChilType;

    private String mTitanType;

    private static final Map<String, StatVariant> mStatVariantMap = new HashMap<String, StatVariant>();

    static {
        StatVariant[] values = values();
        for (StatVariant variant : values) {
            mStatVariantMap.put(variant.mChilType, variant);
            // Where two constants share a key, the later one in declaration order wins.
            // "homes.d.storm" resolves to STORM_7000_PREMIUM, never to STORM_7000_RETRO.
            mStatVariantMap.put(variant.mTitanType, variant);
        }
    }

    StatVariant(String ct, String tt) {
        mChilType = ct;
        mTitanType = tt;
    }

    public String getChilType() {
        return mChilType;
    }

    public String getTitanType() {
        return mTitanType;
    }

    public static StatVariant getStatVariant(String statVariantType) {
        return mStatVariantMap.get(statVariantType);
    }

    public String getVariantType() {
        return mChilType;
    }

    public static boolean isTitanSupportedDevice(StatVariant statVariant){
        // True only for the four Jasper variants, and only while DeviceType2 reports Jasper as
        // titan-supported. A null variant gives false.
        return (statVariant == Jasper_T6_Pro || statVariant == Jasper_T6_Wired || statVariant == Jasper_T5 || statVariant == Jasper_T6R_Wireless)
                && DeviceType2.isTitanSupportedDevice(DeviceType2.Jasper);
    }
}
