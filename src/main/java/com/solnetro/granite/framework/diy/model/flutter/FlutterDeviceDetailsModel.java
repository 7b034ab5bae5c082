/*
 * Gson-mapped response whose objectsList entries each carry a room, device ID, device certificate,
 * model and Vrm value; the response code comes from FlutterResponseModel.
 */
package com.solnetro.granite.framework.diy.model.flutter;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class FlutterDeviceDetailsModel extends FlutterResponseModel {
    @SerializedName("objectsList")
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
         * Gson matches these capitalized keys case-sensitively, so a JSON key written as "room"
         * would leave the field null.
         */
        @SerializedName("Room")
        private String room;

        @SerializedName("DeviceId")
        private String deviceID;

        @SerializedName("DeviceCertificate")
        private String certificate;

        @SerializedName("Model")
        private String model;

        @SerializedName("Vrm")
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
