package com.solnetro.granite.restclient.titan.devices.response.wld;

import com.solnetro.granite.restclient.titan.devices.response.TitanDeviceResponse;

import json.JsonName;

/**
 * Device response with configuration and status blocks. There are no setters, so the fields are
 * only filled through the JSON names below.
 */
public final class WldDeviceResponse extends TitanDeviceResponse {

    @JsonName("configurations")
    private WldDeviceConfigurations configurations;

    @JsonName("status")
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
