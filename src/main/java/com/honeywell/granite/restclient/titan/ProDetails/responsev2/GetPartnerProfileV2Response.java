/*
 * Top-level v2 partner profile response: the device's ids, its MAC and its device services, each
 * of which leads through DeviceLocation to partner data. Gson fills the private fields, and the
 * final getters return them as stored. getDeviceServices returns the array itself, or null when
 * the key is missing; a missing showLogo reads as false.
 */
package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import com.google.gson.annotations.SerializedName;

public class GetPartnerProfileV2Response {
    @SerializedName("showLogo")
    private boolean showLogo;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("chapiDeviceId")
    private String chapiDeviceId;
    @SerializedName("deviceMAC")
    private String deviceMAC;
    @SerializedName("deviceServices")
    private DeviceService[] deviceServices;

    public final boolean getShowLogo() {
        return showLogo;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getChapiDeviceId() {
        return chapiDeviceId;
    }

    public final String getDeviceMAC() {
        return deviceMAC;
    }

    public final DeviceService[] getDeviceServices() {
        return deviceServices;
    }


}
