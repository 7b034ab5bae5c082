package com.honeywell.granite.restclient.diy.request;

import x8.c_2;

public class GetDasDeviceInfoRequest {

    @c_2("deviceType")
    public String mDeviceType;

    @c_2("deviceClass")
    public String mDeviceClass;

    @c_2("name")
    public String mName;

    @c_2("onboardDeviceName")
    public String mOnBoardDeviceName;

    @c_2("registrationDeviceProperties")
    public RegistrationDeviceProperties mRegistrationDeviceProperties;

    /**
     * Arguments come as class then type, the reverse of the field order above. Swapping them still
     * compiles, since both are strings.
     */
    public GetDasDeviceInfoRequest(final String deviceClass, final String deviceType, final String mName, final String mBoardDeviceName,
                                   RegistrationDeviceProperties mRegistrationDeviceProperties) {
        mDeviceClass = deviceClass;
        mDeviceType = deviceType;
        this.mName = mName;
        mOnBoardDeviceName = mBoardDeviceName;
        this.mRegistrationDeviceProperties = mRegistrationDeviceProperties;
    }
}
