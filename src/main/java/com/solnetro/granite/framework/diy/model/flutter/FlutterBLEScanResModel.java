package com.solnetro.granite.framework.diy.model.flutter;

import java.util.List;

import x8.c_2;

/**
 * Response of a BLE scan. Entries are read from objectsList, while code comes from
 * FlutterResponseModel.
 */
public final class FlutterBLEScanResModel extends FlutterResponseModel {
    @c_2("objectsList")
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
        @c_2("mac")
        private String mac;

        @c_2("mfg_data")
        private String mfgData;

        @c_2("name")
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
