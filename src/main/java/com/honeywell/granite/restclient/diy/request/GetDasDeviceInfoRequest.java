/*
 * Device info request whose class, type, name, onboard name and RegistrationDeviceProperties block
 * are all set by the constructor. Here that name refers to the package-level class with device ID
 * and MAC only.
 */
package com.honeywell.granite.restclient.diy.request;

import com.google.gson.annotations.SerializedName;

public class GetDasDeviceInfoRequest {

    @SerializedName("deviceType")
    public String mDeviceType;

    @SerializedName("deviceClass")
    public String mDeviceClass;

    @SerializedName("name")
    public String mName;

    @SerializedName("onboardDeviceName")
    public String mOnBoardDeviceName;

    @SerializedName("registrationDeviceProperties")
    public RegistrationDeviceProperties mRegistrationDeviceProperties;

    /**
     * Parameters come in class-then-type order, the reverse of the field order. The parameters
     * mName and mRegistrationDeviceProperties shadow their fields, so this. is required to assign
     * them.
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
