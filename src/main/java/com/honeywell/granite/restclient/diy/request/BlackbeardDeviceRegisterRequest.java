package com.honeywell.granite.restclient.diy.request;

import java.util.Map;

import x8.c_2;

public class BlackbeardDeviceRegisterRequest {

    @c_2("DeviceType")
    private final int mDeviceType;

    @c_2("ParentDeviceId")
    private final int mOduId;

    @c_2("SingleOrMultiODUConfiguration")
    private final int mSingleOrMultiODUConfiguration;

    @c_2("ParentDeviceModelId")
    private final int mParentDeviceModelId;

    @c_2("ParentDeviceBrandId")
    private final int mParentDeviceBrandId;

    @c_2("DeviceClass")
    private final int mDeviceClass;

    @c_2("Name")
    private final String mDeviceName;

    @c_2("DeviceVariant")
    private final String mDeviceVariant = null;

    @c_2("Coordinates")
    private final Map mCoordinates;

    /**
     * deviceInfo is the only non-final field, and it stays null until setDeviceInfo is called.
     */
    @c_2("deviceIdentity")
    private DeviceIdentity deviceInfo;

    @c_2("registrationDeviceProperties")
    private final RegistrationDeviceProperties mRegistrationDeviceProperties;

    public static class RegistrationDeviceProperties {

        @c_2("Crc")
        private final String mCrc;

        @c_2("DeviceId")
        private final String mDeviceId;

        @c_2("Mac")
        private final String mMac;

        public RegistrationDeviceProperties(String crc, String deviceId, String mac) {
            mCrc = crc;
            mDeviceId = deviceId;
            mMac = mac;
        }
    }

    /**
     * Parameter order differs from field order. type becomes DeviceClass, deviceType becomes
     * DeviceType, and parentDeviceId fills the ODU id field.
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
        // The same MAC id goes into both DeviceId and Mac, and the CRC is always null.
        mRegistrationDeviceProperties = new RegistrationDeviceProperties(null, macId, macId);
    }

    public final DeviceIdentity getDeviceInfo() {
        return this.deviceInfo;
    }

    public final void setDeviceInfo(DeviceIdentity deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}
