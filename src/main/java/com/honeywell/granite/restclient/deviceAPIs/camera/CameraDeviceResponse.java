/*
 * Camera device record that extends DeviceResponse with hardware identity, firmware, signal and
 * resolution details; every added field is a string filled by Gson.
 */
package com.honeywell.granite.restclient.deviceAPIs.camera;

import app.camera.CameraType;

import com.honeywell.granite.restclient.common.DeviceResponse;

import com.google.gson.annotations.SerializedName;

public class CameraDeviceResponse extends DeviceResponse {

    @SerializedName("manufacturer")
    public String mManufacturer;

    @SerializedName("model")
    public String mModel;

    @SerializedName("firmwareVer")
    public String mFirmwareVer;

    @SerializedName("macID")
    public String mMacID;

    @SerializedName("serial")
    public String mSerial;

    @SerializedName("wifiStrength")
    public String mWifiStrength;

    @SerializedName("lastUpdateTime")
    public String mLastUpdateTime;

    /**
     * The JSON key "lanteViaState" fills mPeopleDetectionState. Renaming the field leaves parsing
     * unchanged, but editing the annotation changes which key is read.
     */
    @SerializedName("lanteViaState")
    public String mPeopleDetectionState;

    @SerializedName("maxResolution")
    public String mMaxResolution;

    public CameraDeviceResponse() {
        CameraType cameraType = CameraType.HONDAS;
    }
}
