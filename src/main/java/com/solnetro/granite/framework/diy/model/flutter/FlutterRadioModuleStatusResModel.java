package com.solnetro.granite.framework.diy.model.flutter;

import java.util.List;

import x8.c_2;

/**
 * Radio module status response, where each entry exposes only its SSID.
 */
public final class FlutterRadioModuleStatusResModel extends FlutterResponseModel {
    @c_2("objectsList")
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
        @c_2("ssid")
        private String ssidName;

        /**
         * Gets {@link #ssidName}.
         */
        public final String getSsidName() {
            return ssidName;
        }
    }
}
