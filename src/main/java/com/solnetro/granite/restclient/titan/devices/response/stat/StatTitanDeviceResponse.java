package com.solnetro.granite.restclient.titan.devices.response.stat;

import com.honeywell.granite.restclient.titan.device.response.stat.config.Configuration;
import com.honeywell.granite.restclient.titan.device.response.stat.status.Status;
import com.solnetro.granite.restclient.titan.devices.response.TitanDeviceResponse;

import com.google.gson.annotations.SerializedName;
/**
 * Adds the configuration and status blocks to the shared device response. Both fields are null
 * until they are set or filled from JSON.
 */
public final class StatTitanDeviceResponse extends TitanDeviceResponse {
    /**
     * The JSON key is plural even though the field holds a single Configuration object.
     */
    @SerializedName("configurations")
    private Configuration configuration;
    @SerializedName("status")
    private Status status;

    /**
     * @return a {@link Configuration} object.
     */
    public final Configuration getConfiguration() {
        return this.configuration;
    }

    /**
     * @return a {@link Status} object.
     */
    public final Status getStatus() {
        return this.status;
    }

    /**
     * @param configuration is a {@link Configuration} object.
     */
    public final void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * @param status is a {@link Status} object.
     */
    public final void setStatus(Status status) {
        this.status = status;
    }
}
