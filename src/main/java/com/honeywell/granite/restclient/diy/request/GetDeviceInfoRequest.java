/*
 * Device info request with three constructors. Each fills a different subset of the eight fields
 * and leaves the rest null. All three set MAC, type, type list and name. The first and third also
 * set the device ID, the first and second set the CRC, and only the second sets variant and class.
 */
package com.honeywell.granite.restclient.diy.request;

import com.google.gson.annotations.SerializedName;

public class GetDeviceInfoRequest {

    @SerializedName("deviceType")
    public String mDeviceType;

    @SerializedName("deviceId")
    public String mDeviceId;

    @SerializedName("name")
    public String mName;

    @SerializedName("mac")
    public String mMacId;

    @SerializedName("deviceTypes")
    public String mDeviceTypes;

    @SerializedName("crc")
    public String mCrcId;

    @SerializedName("deviceVariant")
    public String mDeviceVariant;

    @SerializedName("deviceClass")
    public String mDeviceClass;

    /**
     * Every parameter is a String, so swapping crc and deviceType, or the type and type list,
     * still compiles and silently sends wrong values.
     */
    public GetDeviceInfoRequest(final String mac,
                                final String crc,
                                final String deviceType,
                                final String deviceTypeList,
                                final String name,
                                final String deviceId) {

        this.mMacId = mac;
        this.mCrcId = crc;
        this.mDeviceTypes = deviceTypeList;
        this.mDeviceType = deviceType;
        this.mName = name;
        this.mDeviceId = deviceId;
    }

    /**
     * The overloads differ only in how many String arguments they take: six selects the first,
     * seven this one and five the third.
     */
    public GetDeviceInfoRequest(final String mac,
                                final String mCrc,
                                final String deviceType,
                                final String mDeviceClass,
                                final String deviceTypeList,
                                final String mDeviceVariant,
                                final String name) {

        this.mMacId = mac;
        this.mCrcId = mCrc;
        this.mDeviceTypes = deviceTypeList;
        this.mDeviceType = deviceType;
        this.mDeviceVariant = mDeviceVariant;
        this.mDeviceClass = mDeviceClass;
        this.mName = name;
    }

    /**
     * The form without a CRC. For example, new GetDeviceInfoRequest(mac, type, typeList, name, id)
     * leaves mCrcId, mDeviceVariant and mDeviceClass null.
     */
    public GetDeviceInfoRequest(final String mac,
                                final String mDeviceType,
                                final String deviceTypes,
                                final String name,
                                final String deviceId) {

        this.mMacId = mac;
        this.mDeviceTypes = deviceTypes;
        this.mDeviceType = mDeviceType;
        this.mName = name;
        this.mDeviceId = deviceId;
    }
}
