package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.thermostat;

import x8.c_2;

/**
 * Same shape as the lock, switch and unknown responses. getConfig() and getState() can return
 * null, so check them before reading nested values.
 */
public class ZwaveThermostatResponse {

    @c_2("configurations")
    private ZwaveThermostatConfigResponse config;
    @c_2("id")
    private String id;
    @c_2("name")
    private String name;
    @c_2("state")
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
