package com.solnetro.granite.restclient.solralia.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one device under a partner. Every field is a String, so any key missing from the
 * JSON reads back as null.
 */
public final class KTConnectedServicesDevice
{

    /**
     * The annotation value is the wire key, not the Java name, so renaming a field leaves parsing
     * intact.
     */
    @SerializedName("deviceClass")
    private String deviceClass;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("deviceMac")
    private String deviceMac;

    @SerializedName("deviceName")
    private String deviceName;

    @SerializedName("locationId")
    private String locationId;

    @SerializedName("locationName")
    private String locationName;
    /**
     * @return the deviceClass
     */
    public final String getDeviceClass()
    {
        return deviceClass;
    }
    /**
     * @return the deviceId
     */
    public final String getDeviceId()
    {
        return deviceId;
    }
    /**
     * @return the deviceMac
     */
    public final String getDeviceMac()
    {
        return deviceMac;
    }
    /**
     * @return the deviceName
     */
    public final String getDeviceName()
    {
        return deviceName;
    }
    /**
     * @return the locationId
     */
    public final String getLocationId()
    {
        return locationId;
    }
    /**
     * @return the locationName
     */
    public final String getLocationName()
    {
        return locationName;
    }



}
