/*
 * Extends the common device response with configuration and status objects. Gson fills the
 * inherited fields from the same JSON, so one parse yields both.
 */
package com.solnetro.granite.restclient.titan.devices.response;

import com.google.gson.annotations.SerializedName;

public final class CaspianDeviceResponse extends TitanDeviceResponse {

    @SerializedName("configurations")
    private CaspianDeviceConfigurations configurations;

    @SerializedName("status")
    private CaspianDeviceStatus status;

    public final CaspianDeviceConfigurations getConfigurations() {
        return this.configurations;
    }

    public final CaspianDeviceStatus getStatus() {
        return this.status;
    }
}
