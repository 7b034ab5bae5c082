package com.honeywell.granite.restclient.diy.request;

import java.util.Map;

import x8.c_2;

public class HoneywellHomeDeviceRegisterRequest {

    @c_2("coordinates")
    private Map mCoordinates;

    @c_2("deviceType")
    private String mDeviceType;

    @c_2("name")
    private String mDeviceName;

    @c_2("deviceVariant")
    private String mDeviceVariant;

    @c_2("deviceClass")
    private String mDeviceClass;

    @c_2("deviceIdentity")
    private DeviceIdentity deviceInfo;

    @c_2("RegistrationDeviceProperties")
    private RegistrationDeviceProperties registrationDeviceProperties;

    /**
     * The type argument fills deviceClass, and deviceType fills deviceType. Variant and identity
     * stay null until their setters run.
     */
    public HoneywellHomeDeviceRegisterRequest(final String mDeviceName, final String deviceType,
                                              final String type, final RegistrationDeviceProperties deviceProperties, final Map coordinates) {

        this.mDeviceClass = type;
        this.mDeviceName = mDeviceName;
        this.mDeviceType = deviceType;
        this.mCoordinates = coordinates;

        this.registrationDeviceProperties = deviceProperties;
    }

    public final DeviceIdentity getDeviceInfo() {
        return this.deviceInfo;
    }

    public final void setDeviceInfo(DeviceIdentity deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public final void setDeviceVariant(String deviceVariant) {
        this.mDeviceVariant = deviceVariant;
    }
}
