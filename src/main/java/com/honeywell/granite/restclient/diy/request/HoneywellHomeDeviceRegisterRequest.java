/*
 * Registration request whose constructor takes name, device type, device class, a
 * RegistrationDeviceProperties block and coordinates. Device variant and identity stay null until
 * setDeviceVariant and setDeviceInfo are called, and setDeviceClass can replace the class given at
 * construction.
 */
package com.honeywell.granite.restclient.diy.request;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class HoneywellHomeDeviceRegisterRequest {

    @SerializedName("coordinates")
    private Map mCoordinates;

    @SerializedName("deviceType")
    private String mDeviceType;

    @SerializedName("name")
    private String mDeviceName;

    @SerializedName("deviceVariant")
    private String mDeviceVariant;

    @SerializedName("deviceClass")
    private String mDeviceClass;

    @SerializedName("deviceIdentity")
    private DeviceIdentity deviceInfo;

    /**
     * Uses the capitalized key "RegistrationDeviceProperties", unlike the lower-camel
     * "registrationDeviceProperties" in the other request classes of this package.
     */
    @SerializedName("RegistrationDeviceProperties")
    private RegistrationDeviceProperties registrationDeviceProperties;

    /**
     * The third argument, named type, becomes the device class, not the device type.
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

    public final void setDeviceClass(String deviceClass) {
        this.mDeviceClass = deviceClass;
    }

    public final void setDeviceVariant(String deviceVariant) {
        this.mDeviceVariant = deviceVariant;
    }
}
