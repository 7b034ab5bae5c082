package com.solnetro.granite.restclient.titan.devices.response.wld;

import com.solnetro.granite.restclient.titan.devices.response.TitanDeviceResponse;

import com.google.gson.annotations.SerializedName;
/**
 * Device response with configuration and status blocks. There are no setters, so the fields are
 * only filled through the JSON names below.
 */
public final class WldDeviceResponse extends TitanDeviceResponse {

    @SerializedName("configurations")
    private WldDeviceConfigurations configurations;

    @SerializedName("status")
    private WldDeviceStatus status;

    /**
     * @desc getter for receiving configurations
     * @return WldDeviceConfigurations of the device
     */
    public final WldDeviceConfigurations getConfigurations() {
        return configurations;
    }

    /**
     * @desc getter for receiving status
     * @return WldDeviceStatus of the device
     */
    public final WldDeviceStatus getStatus() {
        return status;
    }
}
