/*
 * Top-level Gson model of one thermostat entry, pairing an id and a name with nested
 * ZwaveThermostatConfigResponse and ZwaveThermostatStateResponse objects.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.thermostat;

import com.google.gson.annotations.SerializedName;

public class ZwaveThermostatResponse {

    /**
     * Read from key "configurations". A missing key leaves config null, and the same holds for
     * state, so check both before calling their getters.
     */
    @SerializedName("configurations")
    private ZwaveThermostatConfigResponse config;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("state")
    private ZwaveThermostatStateResponse state;

    public final ZwaveThermostatConfigResponse getConfig() {
        return config;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final ZwaveThermostatStateResponse getState() {
        return state;
    }
}
