/*
 * Registration request built in one constructor call. It takes numeric IDs for device type, parent
 * device, configuration, parent model, parent brand and device class, plus a name, a coordinates
 * map and a nested properties block. Every field except deviceInfo is final, so deviceInfo is the
 * only one that can change after construction, through setDeviceInfo.
 */
package com.honeywell.granite.restclient.diy.request;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class BlackbeardDeviceRegisterRequest {

    @SerializedName("DeviceType")
    private final int mDeviceType;

    @SerializedName("ParentDeviceId")
    private final int mOduId;

    @SerializedName("SingleOrMultiODUConfiguration")
    private final int mSingleOrMultiODUConfiguration;

    @SerializedName("ParentDeviceModelId")
    private final int mParentDeviceModelId;

    @SerializedName("ParentDeviceBrandId")
    private final int mParentDeviceBrandId;

    @SerializedName("DeviceClass")
    private final int mDeviceClass;

    @SerializedName("Name")
    private final String mDeviceName;

    /**
     * Final and initialized to null, so objects of this class never give this key a value.
     */
    @SerializedName("DeviceVariant")
    private final String mDeviceVariant = null;

    @SerializedName("Coordinates")
    private final Map mCoordinates;

    @SerializedName("deviceIdentity")
    private DeviceIdentity deviceInfo;

    @SerializedName("registrationDeviceProperties")
    private final RegistrationDeviceProperties mRegistrationDeviceProperties;

    /**
     * This nested class holds CRC, device ID and MAC. Within this file it shadows the
     * package-level RegistrationDeviceProperties, which has only device ID and MAC.
     */
    public static class RegistrationDeviceProperties {

        @SerializedName("Crc")
        private final String mCrc;

        @SerializedName("DeviceId")
        private final String mDeviceId;

        @SerializedName("Mac")
        private final String mMac;

        public RegistrationDeviceProperties(String crc, String deviceId, String mac) {
            mCrc = crc;
            mDeviceId = deviceId;
            mMac = mac;
        }
    }

    /**
     * The argument order differs from the field order: type becomes the device class, deviceType
     * becomes the device type, and parentDeviceId fills mOduId.
     */
    public BlackbeardDeviceRegisterRequest (String macId, String name,
                                            Map coordinateMap, int parentDeviceId, int singleOrMultiOduConfiguration, int parentDeviceModelId,
                                            int parentDeviceBrandId, int type, int deviceType) {
        mDeviceName = name;
        mCoordinates = coordinateMap;
        mOduId = parentDeviceId;
        mSingleOrMultiODUConfiguration = singleOrMultiOduConfiguration;
        mParentDeviceModelId = parentDeviceModelId;
        mParentDeviceBrandId = parentDeviceBrandId;
        mDeviceClass = type;
        mDeviceType = deviceType;
        // The MAC is sent twice and the CRC is left null. For example, macId "A1" produces
        // DeviceId "A1", Mac "A1" and a null Crc.
        mRegistrationDeviceProperties = new RegistrationDeviceProperties(null, macId, macId);
    }

    public final DeviceIdentity getDeviceInfo() {
        return this.deviceInfo;
    }

    public final void setDeviceInfo(DeviceIdentity deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}
