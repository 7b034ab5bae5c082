package com.solnetro.granite.framework.diy.model.flutter;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Radio module status response, where each entry exposes only its SSID.
 */
public final class FlutterRadioModuleStatusResModel extends FlutterResponseModel {
    @SerializedName("objectsList")
    private List<RadioStatus> objectList;

    /**
     * Gets the object list.
     */
    public final List<RadioStatus> getObjectList() {
        return objectList;
    }

    /**
     * A radio module status entry of the response.
     */
    public static final class RadioStatus {
        /**
         * The key is the lowercase "ssid", unlike the "SSID" key of Wi-Fi scan entries.
         */
        @SerializedName("ssid")
        private String ssidName;

        /**
         * Gets {@link #ssidName}.
         */
        public final String getSsidName() {
            return ssidName;
        }
    }
}
