package com.solnetro.granite.framework.diy.model.flutter;

import java.util.List;

import x8.c_2;

/**
 * Wi-Fi scan response, where each objectsList entry describes one network.
 */
public final class FlutterWifiScanResModel extends FlutterResponseModel {
    @c_2("objectsList")
    private List<WifiScanData> objectList;

    /**
     * Gets the object list.
     */
    public final List<WifiScanData> getObjectList() {
        return objectList;
    }



    /**
     * A Wi-Fi scan entry of the response.
     */
    public static final class WifiScanData {
        @c_2("SSID")
        private String ssidName;

        /**
         * Held as text, so callers must parse it before any numeric comparison.
         */
        @c_2("SignalStrength")
        private String strength;

        @c_2("SecurityType")
        private String securityType;

        /**
         * Gets {@link #securityType}.
         */
        public final String getSecurityType() {
            return securityType;
        }

        /**
         * Gets {@link #ssidName}.
         */
        public final String getSsidName() {
            return ssidName;
        }

        /**
         * Gets {@link #strength}.
         */
        public final String getStrength() {
            return strength;
        }
    }
}
