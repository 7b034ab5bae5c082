/*
 * Converts Wi-Fi security types and signal strengths between the app's SecurityType and
 * SignalStrength enums and other forms: server strings, integer server codes, ordinal-based
 * strings for a Flutter side, Android string resources and drawables. Every method is static and
 * keeps no state. Each lookup table is a HashMap built fresh by a private populate method on every
 * call, so no table is shared between calls. Integer codes go both ways through a pair of mirrored
 * maps. Strings go out through a switch and come back through a separate map, which also accepts
 * "NONE". Signal strength comes from a server label or from an RSSI reading scaled by WifiManager,
 * and leaves as a label or an icon.
 */
package com.honeywell.granite.framework.diy.util;

import android.net.wifi.WifiManager;
import android.os.Build;

import com.honeywell.android.lyric.R;

import app.context.AppContext;
import app.wifi.model.SecurityType;
import app.wifi.model.SignalStrength;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers, and the private constructor below stops anyone from creating an
 * instance.
 */
public final class WifiSecurityUtil {
    private WifiSecurityUtil() {
    }

    /**
     * Each call returns a new eleven-entry list, so a caller may sort it or remove items without
     * affecting later calls. It covers the underscore-named PSK types and both WPA3 types, but
     * none of the PERSONAL or enterprise types.
     */
    public static List<SecurityType> getSupportedSecurityTypes() {
        List<SecurityType> securityTypeList = new ArrayList<>();
        securityTypeList.add(SecurityType.OPEN);
        securityTypeList.add(SecurityType.WEP_SHARED);
        securityTypeList.add(SecurityType.WEP_PSK);
        securityTypeList.add(SecurityType.WPA_AES_PSK);
        securityTypeList.add(SecurityType.WPA_MIXED_PSK);
        securityTypeList.add(SecurityType.WPA_TKIP_PSK);
        securityTypeList.add(SecurityType.WPA2_AES_PSK);
        securityTypeList.add(SecurityType.WPA2_TKIP_PSK);
        securityTypeList.add(SecurityType.WPA2_MIXED_PSK);
        securityTypeList.add(SecurityType.WPA3_AES);
        securityTypeList.add(SecurityType.WPA3_WPA2_AES_PSK);
        return securityTypeList;
    }

    /**
     * Returns a new fifteen-entry list that mixes the PERSONAL family with the PSK family. Unlike
     * getSupportedSecurityTypes, it has no WPA3 types, and it has no enterprise types or bare WPA
     * and WPA2.
     */
    public static List<SecurityType> getStatSecurityTypes() {
        List<SecurityType> securityTypeList = new ArrayList<>();
        securityTypeList.add(SecurityType.OPEN);
        securityTypeList.add(SecurityType.WEP_PERSONAL);
        securityTypeList.add(SecurityType.WEP_SHARED);
        securityTypeList.add(SecurityType.WEP_PSK);
        securityTypeList.add(SecurityType.WPA_TKIP_PSK);
        securityTypeList.add(SecurityType.WPA_AES_PSK);
        securityTypeList.add(SecurityType.WPA_MIXED_PSK);
        securityTypeList.add(SecurityType.WPA_PERSONAL_TKIP);
        securityTypeList.add(SecurityType.WPA_PERSONAL_AES);
        securityTypeList.add(SecurityType.WPA2_PERSONAL_MIXED);
        securityTypeList.add(SecurityType.WPA2_PERSONAL_AES);
        securityTypeList.add(SecurityType.WPA2_PERSONAL_TKIP);
        securityTypeList.add(SecurityType.WPA2_AES_PSK);
        securityTypeList.add(SecurityType.WPA2_TKIP_PSK);
        securityTypeList.add(SecurityType.WPA2_MIXED_PSK);
        return securityTypeList;
    }

    /**
     * Returns a new eight-entry list. Of the three list methods, it is the only one that includes
     * bare WPA, and it has no PSK-suffixed types at all.
     */
    public static List<SecurityType> getBleSupportedSecurityTypes() {
        List<SecurityType> securityTypeList = new ArrayList<>();
        securityTypeList.add(SecurityType.OPEN);
        securityTypeList.add(SecurityType.WEP_SHARED);
        securityTypeList.add(SecurityType.WPA_PERSONAL_TKIP);
        securityTypeList.add(SecurityType.WPA_PERSONAL_AES);
        securityTypeList.add(SecurityType.WPA2_PERSONAL_AES);
        securityTypeList.add(SecurityType.WPA2_PERSONAL_TKIP);
        securityTypeList.add(SecurityType.WPA2_PERSONAL_MIXED);
        securityTypeList.add(SecurityType.WPA);
        return securityTypeList;
    }

    /**
     * Looks up an exact, case-sensitive match in the string map. Any string that is not one of its
     * nineteen keys, including null, gives null. For example, both "OPEN" and "NONE" give OPEN,
     * while "open" gives null.
     */
    public static SecurityType getSecurityTypeFromServerValue(String securityTypeServerValue) {
        return populateSecurityTypeServerValueMap().get(securityTypeServerValue);
    }

    /**
     * The int is boxed and looked up in the integer map, so only its twenty listed codes resolve.
     * For example, 4194308 gives WPA2_AES_PSK, while 2 gives null.
     */
    public static SecurityType getSecurityTypeFromServerValue(int securityTypeIntServerValue) {
        return populateSecurityTypeIntServerValueMap().get(Integer.valueOf(securityTypeIntServerValue));
    }

    /**
     * Switching on a null SecurityType throws NullPointerException, and any constant not listed
     * returns null. PSK names keep their underscores while the others use spaces, matching the
     * keys the string map reads back. For example, WPA2_PERSONAL_MIXED gives "WPA2 PERSONAL
     * MIXED", which the map turns back into WPA2_PERSONAL_MIXED. The enterprise, IBSS and WPA3
     * strings have no key in that map, so reading them back gives null.
     */
    public static String getSecurityTypeServerValue(SecurityType securityType) {
        switch (securityType) {
            case OPEN:
                return "OPEN";
            case WEP_PERSONAL:
                return "WEP PERSONAL";
            case WEP_SHARED:
                return "WEP SHARED";
            case WPA:
                return "WPA";
            case WPA2:
                return "WPA2";
            case WPA_PERSONAL_TKIP:
                return "WPA PERSONAL TKIP";
            case WPA_PERSONAL_AES:
                return "WPA PERSONAL AES";
            case WPA2_PERSONAL_AES:
                return "WPA2 PERSONAL AES";
            case WPA2_PERSONAL_TKIP:
                return "WPA2 PERSONAL TKIP";
            case WPA2_PERSONAL_MIXED:
                return "WPA2 PERSONAL MIXED";
            case WPS_OPEN:
                return "WPS OPEN";
            case WEP_PSK:
                return "WEP_PSK";
            case WPA_AES_PSK:
                return "WPA_AES_PSK";
            case WPA_MIXED_PSK:
                return "WPA_MIXED_PSK";
            case WPA_TKIP_PSK:
                return "WPA_TKIP_PSK";
            case WPA2_AES_PSK:
                return "WPA2_AES_PSK";
            case WPA2_TKIP_PSK:
                return "WPA2_TKIP_PSK";
            case WPA2_MIXED_PSK:
                return "WPA2_MIXED_PSK";
            case WPS_SECURE:
                return "WPS SECURE";
            case WPA_TKIP_ENTERPRISE:
                return "WPA TKIP ENTERPRISE";
            case WPA_AES_ENTERPRISE:
                return "WPA AES ENTERPRISE";
            case WPA_MIXED_ENTERPRISE:
                return "WPA MIXED ENTERPRISE";
            case WPA2_TKIP_ENTERPRISE:
                return "WPA2 TKIP ENTERPRISE";
            case WPA2_AES_ENTERPRISE:
                return "WPA2 AES ENTERPRISE";
            case WPA2_MIXED_ENTERPRISE:
                return "WPA2 MIXED ENTERPRISE";
            case IBSS_ENABLED:
                return "IBSS ENABLED";
            case WPA3_AES:
                return "WPA3 AES";
            case WPA3_WPA2_AES_PSK:
                return "WPA3 WPA2 AES PSK";
            default:
                return null;
        }
    }

    /**
     * The result depends only on where the constant sits in the SecurityType declaration.
     * Inserting or reordering constants there changes these strings without any compile error.
     * Ordinals 3, 4, 19 to 25 and anything above 27 fall to "Unknown", and a null argument throws
     * at ordinal(). Spellings differ from getSecurityTypeServerValue: for example, this gives "WEP
     * PSK" where that gives "WEP_PSK". Ordinal 0 gives "NONE", which the string map resolves to
     * OPEN.
     */
    public static String getFlutterSecurityTypeServerValue(SecurityType securityType) {
        // Selects the value by the declaration position of the security type
        switch (securityType.ordinal()) {
            case 0:
                return "NONE";
            case 1:
                return "WEP PERSONAL";
            case 2:
                return "WEP SHARED";
            case 5:
                return "WPA PERSONAL TKIP";
            case 6:
                return "WPA PERSONAL AES";
            case 7:
                return "WPA2 PERSONAL AES";
            case 8:
                return "WPA2 PERSONAL TKIP";
            case 9:
                return "WPA2 PERSONAL MIXED";
            case 10:
                return "WPS OPEN";
            case 11:
                return "WEP PSK";
            case 12:
                return "WPA AES PSK";
            case 13:
                return "WPA MIXED TKIP";
            case 14:
                return "WPA TKIP PSK";
            case 15:
                return "WPA2 AES PSK";
            case 16:
                return "WPA2 TKIP PSK";
            case 17:
                return "WPA2 MIXED PSK";
            case 18:
                return "WPS SECURE";
            case 26:
                return "WPA3 Personal(AES)";
            case 27:
                return "WPA3 WPA2 Personal(AES)";
            default:
                return "Unknown";
        }
    }

    /**
     * Maps each listed type to a display string resource. The PSK, enterprise, IBSS and WPA3 types
     * use the wapi_router_ strings, while the rest use wifi_network_ strings. Unlisted constants
     * return 0, which Android never assigns as a resource id, so a caller must test for it before
     * calling getString. A null argument throws NullPointerException.
     */
    public static int getSecurityTypeResId(SecurityType securityType) {
        switch (securityType) {
            case OPEN:
                return R.string.wifi_network_security_open;
            case WEP_PERSONAL:
                return R.string.wifi_network_security_wep_personal;
            case WEP_SHARED:
                return R.string.wifi_network_security_wep_shared;
            case WPA:
                return R.string.wifi_network_security_wpa;
            case WPA2:
                return R.string.wifi_network_security_wpa2;
            case WPA_PERSONAL_TKIP:
                return R.string.wifi_network_security_wpa_personal_tkip;
            case WPA_PERSONAL_AES:
                return R.string.wifi_network_security_wpa_personal_aes;
            case WPA2_PERSONAL_AES:
                return R.string.wifi_network_security_wpa2_personal_aes;
            case WPA2_PERSONAL_TKIP:
                return R.string.wifi_network_security_wpa2_personal_tkip;
            case WPA2_PERSONAL_MIXED:
                return R.string.wifi_network_security_wpa2_personal_mixed;
            case WPS_OPEN:
                return R.string.wifi_network_security_wps_open;
            case WEP_PSK:
                return R.string.wapi_router_security_wep;
            case WPA_AES_PSK:
                return R.string.wapi_router_security_wpa_aes;
            case WPA_MIXED_PSK:
                return R.string.wapi_router_security_wpa_mixed_psk;
            case WPA_TKIP_PSK:
                return R.string.wapi_router_security_wpa_tkip;
            case WPA2_AES_PSK:
                return R.string.wapi_router_security_wpa2_aes;
            case WPA2_TKIP_PSK:
                return R.string.wapi_router_security_wpa2_tkip;
            case WPA2_MIXED_PSK:
                return R.string.wapi_router_security_wpa2_mixed;
            case WPS_SECURE:
                return R.string.wifi_network_security_wps_secure;
            case WPA_TKIP_ENTERPRISE:
                return R.string.wapi_router_security_wpa_tkip_enterprise;
            case WPA_AES_ENTERPRISE:
                return R.string.wapi_router_security_wpa_aes_enterprise;
            case WPA_MIXED_ENTERPRISE:
                return R.string.wapi_router_security_wpa_mixed_enterprise;
            case WPA2_TKIP_ENTERPRISE:
                return R.string.wapi_router_security_wpa2_tkip_enterprise;
            case WPA2_AES_ENTERPRISE:
                return R.string.wapi_router_security_wpa2_aes_enterprise;
            case WPA2_MIXED_ENTERPRISE:
                return R.string.wapi_router_security_wpa2_mixed_enterprise;
            case IBSS_ENABLED:
                return R.string.wapi_router_security_ibss_enabled;
            case WPA3_AES:
                return R.string.wapi_router_security_wpa3_aes_enabled;
            case WPA3_WPA2_AES_PSK:
                return R.string.wapi_router_security_wpa3_wpa2_aes_psk_enabled;
            default:
                return 0;
        }
    }

    /**
     * VERY_GOOD uses the "good" icon and GOOD uses the "med" icon, so icon names do not follow the
     * enum names. The default drawable covers any constant not listed, and a null argument throws
     * NullPointerException.
     */
    public static int getSignalStrengthImgRes(SignalStrength signalStrength) {
        switch (signalStrength) {
            case EXCELLENT:
                return R.drawable.ic_signal_strength_hi;
            case GOOD:
                return R.drawable.ic_signal_strength_med;
            case POOR:
                return R.drawable.ic_signal_strength_poor;
            case VERY_GOOD:
                return R.drawable.ic_signal_strength_good;
            case VERY_POOR:
                return R.drawable.ic_signal_strength_no_signal;
            default:
                return R.drawable.ic_wifi_signal_med;
        }
    }

    /**
     * Each comparison puts the literal first, so a null argument is simply unmatched instead of
     * throwing. Matching ignores case, and "veryGood" is accepted alongside "Very good".
     */
    public static SignalStrength getSignalStrengthFromServerValue(String signalStrengthServerValue) {
        if ("Very good".equalsIgnoreCase(signalStrengthServerValue) || "veryGood".equalsIgnoreCase(signalStrengthServerValue)) {
            return SignalStrength.VERY_GOOD;
        }
        if ("Good".equalsIgnoreCase(signalStrengthServerValue)) {
            return SignalStrength.GOOD;
        }
        if ("Poor".equalsIgnoreCase(signalStrengthServerValue)) {
            return SignalStrength.POOR;
        }
        if ("Very poor".equalsIgnoreCase(signalStrengthServerValue)) {
            return SignalStrength.VERY_POOR;
        }
        if ("Excellent".equalsIgnoreCase(signalStrengthServerValue)) {
            return SignalStrength.EXCELLENT;
        }
        // Any unmatched label, null included, returns VERY_POOR. So a caller cannot tell an
        // unrecognised label from a real "Very poor".
        return SignalStrength.VERY_POOR;
    }

    /**
     * The int is passed to WifiManager as an RSSI value, and the level it gets back is mapped onto
     * SignalStrength.
     */
    public static SignalStrength getSignalStrengthFromServerValue(int signalStrengthServerValue) {
        int i = 0;
        // Build.VERSION_CODES.R is API 30. Below it, the static calculateSignalLevel with 4 levels
        // gives a value from 0 to 3.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            i = WifiManager.calculateSignalLevel(signalStrengthServerValue, 4);
        } else {
            // "wifi" is the value of Context.WIFI_SERVICE. The instance method returns a level
            // from 0 up to that WifiManager's getMaxSignalLevel(), so the top of the range depends
            // on the device.
            i = ((WifiManager) AppContext.instance.getContext().getSystemService("wifi")).calculateSignalLevel(signalStrengthServerValue);
        }
        // Level 0 gives POOR, 1 gives GOOD and 2 gives VERY_GOOD; every level of 3 or more gives
        // EXCELLENT, and this method never returns VERY_POOR. For example, if getMaxSignalLevel()
        // is 4, levels 3 and 4 both give EXCELLENT, while the pre-R path reaches EXCELLENT only at
        // level 3.
        switch (i) {
            case 0:
                return SignalStrength.POOR;
            case 1:
                return SignalStrength.GOOD;
            case 2:
                return SignalStrength.VERY_GOOD;
            default:
                return SignalStrength.EXCELLENT;
        }
    }

    /**
     * Each label returned here is one that getSignalStrengthFromServerValue(String) maps back to
     * the same constant, so the pair round-trips. For example, VERY_GOOD gives "Very good", which
     * gives VERY_GOOD again. Unlisted constants return null, and a null argument throws
     * NullPointerException.
     */
    public static String getSignalStrengthServerValue(SignalStrength signalStrength) {
        switch (signalStrength) {
            case EXCELLENT:
                return "Excellent";
            case GOOD:
                return "Good";
            case POOR:
                return "Poor";
            case VERY_GOOD:
                return "Very good";
            case VERY_POOR:
                return "Very poor";
            default:
                return null;
        }
    }

    /**
     * Holds nineteen keys for eighteen distinct types, because OPEN appears under both "OPEN" and
     * "NONE". Keys are exact-case. The strings getSecurityTypeServerValue produces for
     * WPA_MIXED_PSK and for the enterprise, IBSS and WPA3 types are not keys here, so they look up
     * as null.
     */
    private static Map<String, SecurityType> populateSecurityTypeServerValueMap() {
        Map<String, SecurityType> securityTypeMap = new HashMap<>();
        securityTypeMap.put("OPEN", SecurityType.OPEN);
        securityTypeMap.put("NONE", SecurityType.OPEN);
        securityTypeMap.put("WEP PERSONAL", SecurityType.WEP_PERSONAL);
        securityTypeMap.put("WEP SHARED", SecurityType.WEP_SHARED);
        securityTypeMap.put("WPA", SecurityType.WPA);
        securityTypeMap.put("WPA2", SecurityType.WPA2);
        securityTypeMap.put("WPA PERSONAL TKIP", SecurityType.WPA_PERSONAL_TKIP);
        securityTypeMap.put("WPA PERSONAL AES", SecurityType.WPA_PERSONAL_AES);
        securityTypeMap.put("WPA2 PERSONAL AES", SecurityType.WPA2_PERSONAL_AES);
        securityTypeMap.put("WPA2 PERSONAL TKIP", SecurityType.WPA2_PERSONAL_TKIP);
        securityTypeMap.put("WPA2 PERSONAL MIXED", SecurityType.WPA2_PERSONAL_MIXED);
        securityTypeMap.put("WPS OPEN", SecurityType.WPS_OPEN);
        securityTypeMap.put("WEP_PSK", SecurityType.WEP_PSK);
        securityTypeMap.put("WPA_AES_PSK", SecurityType.WPA_AES_PSK);
        securityTypeMap.put("WPA_TKIP_PSK", SecurityType.WPA_TKIP_PSK);
        securityTypeMap.put("WPA2_AES_PSK", SecurityType.WPA2_AES_PSK);
        securityTypeMap.put("WPA2_TKIP_PSK", SecurityType.WPA2_TKIP_PSK);
        securityTypeMap.put("WPA2_MIXED_PSK", SecurityType.WPA2_MIXED_PSK);
        securityTypeMap.put("WPS SECURE", SecurityType.WPS_SECURE);
        return securityTypeMap;
    }

    /**
     * Holds twenty code-to-type pairs used by getSecurityTypeFromServerValue(int). Every pair must
     * stay in step with populateIntServerValueSecurityTypeMap, which holds the same pairs in the
     * other direction. Otherwise a type would not come back as itself after conversion to a code
     * and back.
     */
    private static Map<Integer, SecurityType> populateSecurityTypeIntServerValueMap() {
        Map<Integer, SecurityType> securityTypeMap = new HashMap<>();
        securityTypeMap.put(0, SecurityType.OPEN);
        securityTypeMap.put(1, SecurityType.WEP_PSK);
        securityTypeMap.put(32769, SecurityType.WEP_SHARED);
        securityTypeMap.put(2097154, SecurityType.WPA_TKIP_PSK);
        securityTypeMap.put(2097156, SecurityType.WPA_AES_PSK);
        securityTypeMap.put(2097158, SecurityType.WPA_MIXED_PSK);
        securityTypeMap.put(4194308, SecurityType.WPA2_AES_PSK);
        securityTypeMap.put(4194306, SecurityType.WPA2_TKIP_PSK);
        securityTypeMap.put(4194310, SecurityType.WPA2_MIXED_PSK);
        securityTypeMap.put(35651586, SecurityType.WPA_TKIP_ENTERPRISE);
        securityTypeMap.put(35651588, SecurityType.WPA_AES_ENTERPRISE);
        securityTypeMap.put(35651590, SecurityType.WPA_MIXED_ENTERPRISE);
        securityTypeMap.put(37748738, SecurityType.WPA2_TKIP_ENTERPRISE);
        securityTypeMap.put(37748740, SecurityType.WPA2_AES_ENTERPRISE);
        securityTypeMap.put(37748742, SecurityType.WPA2_MIXED_ENTERPRISE);
        securityTypeMap.put(536870912, SecurityType.IBSS_ENABLED);
        securityTypeMap.put(268435456, SecurityType.WPS_OPEN);
        securityTypeMap.put(268435460, SecurityType.WPS_SECURE);
        securityTypeMap.put(8388612, SecurityType.WPA3_AES);
        securityTypeMap.put(12582916, SecurityType.WPA3_WPA2_AES_PSK);
        return securityTypeMap;
    }

    /**
     * Holds the same twenty pairs as populateSecurityTypeIntServerValueMap, keyed the other way.
     * For example, WEP_SHARED gives 32769, and 32769 gives WEP_SHARED there. A type added to one
     * map must be added to the other.
     */
    private static Map<SecurityType, Integer> populateIntServerValueSecurityTypeMap() {
        Map<SecurityType, Integer> securityTypeMap = new HashMap<>();
        securityTypeMap.put(SecurityType.OPEN, 0);
        securityTypeMap.put(SecurityType.WEP_PSK, 1);
        securityTypeMap.put(SecurityType.WEP_SHARED, 32769);
        securityTypeMap.put(SecurityType.WPA_TKIP_PSK, 2097154);
        securityTypeMap.put(SecurityType.WPA_AES_PSK, 2097156);
        securityTypeMap.put(SecurityType.WPA_MIXED_PSK, 2097158);
        securityTypeMap.put(SecurityType.WPA2_AES_PSK, 4194308);
        securityTypeMap.put(SecurityType.WPA2_TKIP_PSK, 4194306);
        securityTypeMap.put(SecurityType.WPA2_MIXED_PSK, 4194310);
        securityTypeMap.put(SecurityType.WPA_TKIP_ENTERPRISE, 35651586);
        securityTypeMap.put(SecurityType.WPA_AES_ENTERPRISE, 35651588);
        securityTypeMap.put(SecurityType.WPA_MIXED_ENTERPRISE, 35651590);
        securityTypeMap.put(SecurityType.WPA2_TKIP_ENTERPRISE, 37748738);
        securityTypeMap.put(SecurityType.WPA2_AES_ENTERPRISE, 37748740);
        securityTypeMap.put(SecurityType.WPA2_MIXED_ENTERPRISE, 37748742);
        securityTypeMap.put(SecurityType.IBSS_ENABLED, 536870912);
        securityTypeMap.put(SecurityType.WPS_OPEN, 268435456);
        securityTypeMap.put(SecurityType.WPS_SECURE, 268435460);
        securityTypeMap.put(SecurityType.WPA3_AES, 8388612);
        securityTypeMap.put(SecurityType.WPA3_WPA2_AES_PSK, 12582916);
        return securityTypeMap;
    }

    /**
     * A null type returns 0, which is also OPEN's code, so the caller cannot tell the two apart
     * from the result.
     */
    public static int getServerValuefromSecurityType(SecurityType securityType) {
        if (securityType != null) {
            // Only the twenty types in the reverse map have a code. For any other type, such as
            // WPA or WEP_PERSONAL, get returns null, and unboxing it with intValue() throws
            // NullPointerException, so callers must pass a mapped type.
            return populateIntServerValueSecurityTypeMap().get(securityType).intValue();
        }
        return 0;
    }
}
