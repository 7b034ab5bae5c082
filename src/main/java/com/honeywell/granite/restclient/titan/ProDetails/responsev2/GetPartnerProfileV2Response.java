package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import x8.c_2;

/**
 * deviceId is a String here, while PostConsentRequestModel sends a long.
 */
public class GetPartnerProfileV2Response {
    @c_2("showLogo")
    private boolean showLogo;
    @c_2("deviceId")
    private String deviceId;
    @c_2("chapiDeviceId")
    private String chapiDeviceId;
    @c_2("deviceMAC")
    private String deviceMAC;
    @c_2("deviceServices")
    private DeviceService[] deviceServices;

    /**
     * This is a primitive, so it reads false when nothing set it.
     */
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

    /**
     * Returns the stored array with no copy, and it may be null.
     */
    public final DeviceService[] getDeviceServices() {
        return deviceServices;
    }


}
