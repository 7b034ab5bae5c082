package com.honeywell.granite.restclient.deviceAPIs.camera;

import app.camera.CameraType;

import com.honeywell.granite.restclient.common.DeviceResponse;

import x8.c_2;

/**
 * Every field is a String, wifiStrength and lastUpdateTime included, so callers parse numbers or
 * times themselves.
 */
public class CameraDeviceResponse extends DeviceResponse {

    @c_2("manufacturer")
    public String mManufacturer;

    @c_2("model")
    public String mModel;

    @c_2("firmwareVer")
    public String mFirmwareVer;

    @c_2("macID")
    public String mMacID;

    @c_2("serial")
    public String mSerial;

    @c_2("wifiStrength")
    public String mWifiStrength;

    @c_2("lastUpdateTime")
    public String mLastUpdateTime;

    @c_2("lanteViaState")
    public String mLanteViaState;

    @c_2("maxResolution")
    public String mMaxResolution;

    /**
     * The constructor assigns no field; all stay null until filled.
     */
    public CameraDeviceResponse() {
        CameraType cameraType = CameraType.HONDAS;
    }
}
