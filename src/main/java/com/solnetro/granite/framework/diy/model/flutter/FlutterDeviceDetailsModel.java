package com.solnetro.granite.framework.diy.model.flutter;

import java.util.List;

import x8.c_2;

/**
 * Response carrying device details, one entry per element of objectsList.
 */
public final class FlutterDeviceDetailsModel extends FlutterResponseModel {
    @c_2("objectsList")
    private List<DeviceDetails> objectList;

    /**
     * Gets the object list.
     */
    public final List<DeviceDetails> getObjectList() {
        return objectList;
    }

    /**
     * A device details entry of the response.
     */
    public static final class DeviceDetails {
        /**
         * Keys in this entry start with capital letters and must match the payload exactly, for
         * example "DeviceId", not "deviceId".
         */
        @c_2("Room")
        private String room;

        @c_2("DeviceId")
        private String deviceID;

        @c_2("DeviceCertificate")
        private String certificate;

        @c_2("Model")
        private String model;

        @c_2("Vrm")
        private String vrm;

        /**
         * Gets {@link #certificate}.
         */
        public final String getCertificate() {
            return certificate;
        }

        /**
         * Gets {@link #deviceID}.
         */
        public final String getDeviceID() {
            return deviceID;
        }

        /**
         * Gets {@link #vrm}.
         */
        public final String getVrm() {
            return vrm;
        }

    }
}
