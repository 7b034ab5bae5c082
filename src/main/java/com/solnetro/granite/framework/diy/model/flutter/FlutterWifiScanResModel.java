/*
 * Gson-mapped response whose objectsList holds Wi-Fi scan entries, each with an SSID, signal
 * strength and security type read through getters; the response code comes from
 * FlutterResponseModel.
 */
package com.solnetro.granite.framework.diy.model.flutter;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class FlutterWifiScanResModel extends FlutterResponseModel {
    @SerializedName("objectsList")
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
        @SerializedName("SSID")
        private String ssidName;

        /**
         * Kept as the raw string from the JSON, with no numeric parsing or range check here, so
         * callers that compare strengths must convert it first.
         */
        @SerializedName("SignalStrength")
        private String strength;

        @SerializedName("SecurityType")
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
