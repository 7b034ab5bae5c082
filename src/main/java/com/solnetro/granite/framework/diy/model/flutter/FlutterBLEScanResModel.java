package com.solnetro.granite.framework.diy.model.flutter;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Response of a BLE scan. Entries are read from objectsList, while code comes from
 * FlutterResponseModel.
 */
public final class FlutterBLEScanResModel extends FlutterResponseModel {
    @SerializedName("objectsList")
    private List<ScanData> objectList;

    /**
     * Gets the object list.
     */
    public final List<ScanData> getObjectList() {
        return objectList;
    }

    /**
     * A BLE scan entry of the response.
     */
    public static final class ScanData {
        /**
         * Keys here are lowercase, unlike the capitalised keys of device details and Wi-Fi
         * entries, and must match exactly.
         */
        @SerializedName("mac")
        private String mac;

        @SerializedName("mfg_data")
        private String mfgData;

        @SerializedName("name")
        private String name;

        /**
         * Gets {@link #mac}.
         */
        public final String getMac() {
            return mac;
        }

        /**
         * Gets {@link #mfgData}.
         */
        public final String getMfgData() {
            return mfgData;
        }

        /**
         * Gets {@link #name}.
         */
        public final String getName() {
            return name;
        }
    }
}
